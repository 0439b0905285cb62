/*
 * Feeds a RecyclerView with Campaign rows, ordering them so campaigns with the highest featured
 * value come first and giving campaigns whose featured value is 1 their own layout. The
 * constructor and addItems both sort the given list in place. onCreateViewHolder then picks a
 * data-bound layout by view type, and onBindViewHolder hands each campaign to
 * CampaignItemViewHolder. Featured rows are also stretched across every column, which needs the
 * RecyclerView to use a StaggeredGridLayoutManager.
 */
package com.brisatro.mentastudio.app.adapter;

import android.databinding.DataBindingUtil;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brisatro.mentastudio.app.R;
import com.brisatro.mentastudio.app.adapter.holder.CampaignItemViewHolder;
import com.brisatro.mentastudio.app.databinding.ItemCampaignBinding;
import com.brisatro.mentastudio.app.databinding.ItemCampaignFeaturedBinding;
import com.brisatro.mentastudio.app.interfaces.NavigationInterface;
import com.brisatro.mentastudio.app.model.Campaign;

import java.util.Collections;
import java.util.List;

public class CampaignsRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ITEM = 1;
    private static final int TYPE_HEADER = 2;
    private static final int TYPE_FEATURED = 3;

    private List<Campaign> mItemList;
    NavigationInterface navigation;
    FragmentManager fm;

    public CampaignsRecycleAdapter(List<Campaign> itemList, NavigationInterface mNavigation, FragmentManager mFm) {
        // Sorts the caller's own list in place, highest getFeatured first. Collections.sort is
        // stable, so featured values [0, 1, 0, 1] become [1, 1, 0, 0], and each group keeps its
        // original order. A null featured value throws inside compareTo.
        Collections.sort(itemList,(o1, o2)-> o2.getFeatured().compareTo(o1.getFeatured()));
        mItemList = itemList;
        navigation = mNavigation;
        fm = mFm;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        RecyclerView.ViewHolder holder = null;

        if (viewType == TYPE_ITEM) {
            // Plain and featured layouts both go into CampaignItemViewHolder; only the inflated
            // layout differs.
            ItemCampaignBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_campaign, parent, false);
            holder = new CampaignItemViewHolder(binding);
        } else if (viewType == TYPE_HEADER) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_producto_header, parent, false);
            holder = new RecyclerHeaderViewHolder(v);
        }else if(viewType == TYPE_FEATURED){
            ItemCampaignFeaturedBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_campaign_featured, parent, false);
            holder = new CampaignItemViewHolder(binding);
        }else {
            throw new RuntimeException("There is no type that matches the type " + viewType + " + make sure your using types    correctly");
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        if (!isPositionHeader(position)) {
            CampaignItemViewHolder holder = (CampaignItemViewHolder) viewHolder;
            holder.bind(mItemList.get(position));
            // The cast only holds when the list uses a StaggeredGridLayoutManager. Featured rows
            // have their own view type, so RecyclerView reuses a holder stretched here only for
            // other featured rows.
            if(mItemList.get(position).getFeatured() == 1){
                StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) viewHolder.itemView.getLayoutParams();
                layoutParams.setFullSpan(true);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of failing.
        return mItemList == null ? 0 : mItemList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only a featured value of exactly 1 selects TYPE_FEATURED. The sort puts a value of 2
        // above 1, but a campaign with 2 still gets the plain TYPE_ITEM layout.
        return isPositionHeader(position) ? TYPE_HEADER : mItemList.get(position).getFeatured() == 1 ? TYPE_FEATURED : TYPE_ITEM;
    }

    private boolean isPositionHeader(int position) {
        return position == -1;
    }

    /**
     * Keeps the new list by reference and sorts it in place before redrawing every row; the
     * previous list is simply dropped.
     */
    public void addItems(List<Campaign> newItems) {
        mItemList = newItems;
        Collections.sort(mItemList,(o1, o2)-> o2.getFeatured().compareTo(o1.getFeatured()));
        notifyDataSetChanged();
    }

    public class RecyclerHeaderViewHolder extends RecyclerView.ViewHolder {
        public RecyclerHeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

}
