/*
 * Lists Market entries in a RecyclerView using the item_market layout. Each row's holder is built
 * through MarketItemViewHolder.newInstance with the FragmentManager and NavigationInterface given
 * to the adapter. onBindViewHolder then hands the row's Market to that holder. A separate header
 * type, with its own layout and an empty holder, is also handled by onCreateViewHolder.
 */
package com.brisatro.mentastudio.app.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brisatro.mentastudio.app.R;
import com.brisatro.mentastudio.app.adapter.holder.MarketItemViewHolder;
import com.brisatro.mentastudio.app.interfaces.NavigationInterface;
import com.brisatro.mentastudio.app.model.Market;

import java.util.List;

public class MarketsRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ITEM = 1;
    private static final int TYPE_HEADER = 2;

    private List<Market> mItemList;
    NavigationInterface navigation;
    FragmentManager fm;

    /**
     * The list is kept by reference. The navigation and fragment manager are only stored here for
     * the item holders to use.
     */
    public MarketsRecycleAdapter(List<Market> itemList, NavigationInterface mNavigation, FragmentManager mFm) {
        mItemList = itemList;
        navigation = mNavigation;
        fm = mFm;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        RecyclerView.ViewHolder holder = null;

        if (viewType == TYPE_ITEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_market, parent, false);
            // Each item holder gets the adapter's fragment manager and navigation when it is
            // created, not at bind time.
            holder = MarketItemViewHolder.newInstance(v, fm, navigation);
        } else if (viewType == TYPE_HEADER) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_market_header, parent, false);
            holder = new RecyclerHeaderViewHolder(v);
        } else {
            // Any view type other than the two constants is rejected here rather than returning a
            // null holder.
            throw new RuntimeException("There is no type that matches the type " + viewType + " + make sure your using types    correctly");
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        if (!isPositionHeader(position)) {
            MarketItemViewHolder holder = (MarketItemViewHolder) viewHolder;
            // setMarket receives the Market at this position; a recycled holder is simply given
            // the new one.
            Market item = mItemList.get(position);
            holder.setMarket(item);
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return mItemList == null ? 0 : mItemList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return isPositionHeader(position) ? TYPE_HEADER : TYPE_ITEM;
    }

    private boolean isPositionHeader(int position) {
        return position == -1;
    }

    /**
     * Header rows bind nothing, so this holder only wraps the inflated view.
     */
    public class RecyclerHeaderViewHolder extends RecyclerView.ViewHolder {
        public RecyclerHeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

}
