/*
 * Shows a list of Tag filters in a RecyclerView, one data-bound item_market_filter row per tag.
 * MarketFilterViewHolder binds each row to its Tag and to a single CategoryClick listener shared
 * by all rows.
 */
package com.brisatro.mentastudio.app.adapter;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.brisatro.mentastudio.app.R;
import com.brisatro.mentastudio.app.adapter.holder.MarketFilterViewHolder;
import com.brisatro.mentastudio.app.databinding.ItemMarketFilterBinding;
import com.brisatro.mentastudio.app.interfaces.CategoryClick;
import com.brisatro.mentastudio.app.model.Tag;

import java.util.List;

public class FilteerRecycleAdapter extends RecyclerView.Adapter<MarketFilterViewHolder> {

    private List<Tag> mItemList;
    private CategoryClick listener;

    /**
     * The list is kept by reference, so later changes to it appear after the adapter is notified.
     * A null list shows no rows.
     */
    public FilteerRecycleAdapter(List<Tag> tags, CategoryClick listener) {
        mItemList = tags;
        this.listener = listener;
    }

    @Override
    public MarketFilterViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        ItemMarketFilterBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_market_filter, parent, false);
        return new MarketFilterViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(final MarketFilterViewHolder viewHolder, final int position) {
        // Every row receives the same listener together with its own Tag, so the listener has to
        // tell rows apart by the Tag it is given.
        viewHolder.bind(mItemList.get(position), listener);
    }

    @Override
    public int getItemCount() {
        return mItemList == null ? 0 : mItemList.size();
    }
}
