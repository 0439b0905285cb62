/*
 * One page of the market detail pager: campaigns of the market from Data.getMarket(0), filtered by
 * the "CATEGORY_ID" argument and shown in a two-column staggered grid. Category "-1" is turned
 * into a null filter, so every campaign of that market is listed. onRefresh runs the same query
 * again from Data and passes the result to the adapter's addItems. It runs both on pull and on
 * every resume.
 */
package com.brisatro.mentastudio.app.usescases.marketdetail;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brisatro.mentastudio.app.R;
import com.brisatro.mentastudio.app.adapter.CampaignsRecycleAdapter;
import com.brisatro.mentastudio.app.data.Data;
import com.brisatro.mentastudio.app.databinding.FragmentFavouritesHomeBinding;
import com.brisatro.mentastudio.app.usescases.general.AbstractFragment;

public class MarketDetailFragment extends AbstractFragment implements SwipeRefreshLayout.OnRefreshListener {

    static MarketDetailFragment instance;
    FragmentFavouritesHomeBinding binding;
    String category;

    public static MarketDetailFragment getInstance() {
        if (instance != null) {
            return instance;
        } else {
            instance = new MarketDetailFragment();
            return instance;
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_favourites_home, container, false);
        binding.productRefreshLayout.setOnRefreshListener(this);
        binding.productRefreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // The "CATEGORY_ID" argument must be present, since category.equals is called on it here
        // and in onRefresh; for example "-1" becomes a null filter and "5" passes "5" through.
        category = getArguments().getString("CATEGORY_ID");
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        binding.recyclerViewCampaings.setLayoutManager(layoutManager);
        binding.recyclerViewCampaings.setAdapter(new CampaignsRecycleAdapter(Data.getAllCampaigns(Data.getMarket(0), false, category.equals("-1") ? null : category), null, getChildFragmentManager()));
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter is set in onCreateView, so the check passes on the first resume too and the
        // list is queried again right after the initial build.
        if (binding.recyclerViewCampaings.getAdapter() != null) {
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        // No server call is made: the spinner is stopped at once and the list is re-read from Data
        // with the same market and filter.
        binding.productRefreshLayout.setRefreshing(false);
        ((CampaignsRecycleAdapter) binding.recyclerViewCampaings.getAdapter()).addItems(Data.getAllCampaigns(Data.getMarket(0), false, category.equals("-1") ? null : category));
    }


    @Override
    public void onDestroy() {
        instance = null;
        super.onDestroy();
    }
}
