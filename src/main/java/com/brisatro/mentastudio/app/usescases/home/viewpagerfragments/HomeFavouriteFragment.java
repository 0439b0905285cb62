/*
 * Shows a two-column staggered grid of campaigns for the market returned by Data.getFirstMarket,
 * loaded with the flag argument true, and switches to an empty-state layout when that list is null
 * or empty. onCreateView inflates the layout, wires pull-to-refresh to setData and stores the
 * market. onResume installs the layout manager and calls setData, which builds a new adapter on
 * every call. A static instance field, set by the constructor and cleared in onDestroy, backs
 * getInstance.
 */
package com.brisatro.mentastudio.app.usescases.home.viewpagerfragments;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brisatro.mentastudio.app.R;
import com.brisatro.mentastudio.app.adapter.CampaignsRecycleAdapter;
import com.brisatro.mentastudio.app.data.Data;
import com.brisatro.mentastudio.app.databinding.FragmentFavouritesHomeBinding;
import com.brisatro.mentastudio.app.model.Campaign;
import com.brisatro.mentastudio.app.model.Market;
import com.brisatro.mentastudio.app.usescases.general.AbstractFragment;

import java.util.ArrayList;

public class HomeFavouriteFragment extends AbstractFragment {

    static HomeFavouriteFragment instance;
    /**
     * Static, so every instance of this class shares it; it is reassigned on each view creation,
     * before setData can run from onResume or a pull.
     */
    static Market market;
    FragmentFavouritesHomeBinding binding;

    public HomeFavouriteFragment() {
        // The constructor registers itself, so getInstance returns the most recently constructed
        // fragment, including one built by the framework rather than by getInstance.
        instance = this;
    }

    public static HomeFavouriteFragment getInstance() {

        if (instance == null) {
            instance = new HomeFavouriteFragment();
        }
        return instance;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_favourites_home, container, false);
        binding.productRefreshLayout.setOnRefreshListener(this::setData);
        market = Data.getFirstMarket();
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fresh layout manager is installed on each resume, just before setData attaches a new
        // adapter.
        binding.recyclerViewCampaings.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        setData();
    }

    public void setData() {
        ArrayList<Campaign> campaignList = Data.getAllCampaigns(market, true, null);
        // A null list and an empty list are treated alike, but the adapter on the next lines is
        // still built with that list.
        if (campaignList != null && !campaignList.isEmpty()) {
            binding.productRefreshLayout.setVisibility(View.VISIBLE);
            binding.empty.emptyLayout.setVisibility(View.GONE);
        } else {
            binding.productRefreshLayout.setVisibility(View.GONE);
            binding.empty.emptyLayout.setVisibility(View.VISIBLE);
        }

        binding.recyclerViewCampaings.setAdapter(new CampaignsRecycleAdapter(campaignList, null, getFragmentManager()));
        // Stops the spinner started by a pull; after an onResume call the spinner was never
        // started, so this has no visible effect.
        binding.productRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onDestroy() {
        // Clearing the static reference makes the next getInstance build a new fragment instead of
        // returning a destroyed one.
        instance = null;
        super.onDestroy();
    }

}
