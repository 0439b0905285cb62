/*
 * Lists the campaigns of the market whose id comes from the "MARKET_ID" argument in a two-column
 * staggered grid, and reloads them from the server on pull. onRefresh asks ProductsRestUtil for
 * markets with this fragment as the callback. onGetMarketsDone passes the response string to
 * DataSynchronized.updateMarket, stops the spinner and gives the re-read campaign list to the
 * existing adapter's addItems. Arguments must be set before the view is created, because
 * onCreateView and the callback both read them without a null check.
 */
package com.brisatro.mentastudio.app.usescases.home.viewpagerfragments;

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
import com.brisatro.mentastudio.app.data.DataSynchronized;
import com.brisatro.mentastudio.app.databinding.FragmentFavouritesHomeBinding;
import com.brisatro.mentastudio.app.interfaces.CommonInterfaces;
import com.brisatro.mentastudio.app.server.RestApiImplementation.ProductsRestUtil;
import com.brisatro.mentastudio.app.usescases.general.AbstractFragment;

public class HomeMarketFragment extends AbstractFragment implements SwipeRefreshLayout.OnRefreshListener, CommonInterfaces.Markets {

    /**
     * Shared singleton slot for getInstance, cleared in onDestroy.
     */
    static HomeMarketFragment instance;
    FragmentFavouritesHomeBinding binding;

    public static HomeMarketFragment getInstance() {
        if (instance != null) {
            return instance;
        } else {
            instance = new HomeMarketFragment();
            return instance;
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_favourites_home, container, false);
        // The fragment is its own refresh listener, so a pull calls onRefresh.
        binding.productRefreshLayout.setOnRefreshListener(this);
        binding.productRefreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        binding.recyclerViewCampaings.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        // The adapter is built only here; later refreshes reuse it through addItems, and the
        // callback casts it back to CampaignsRecycleAdapter, so another adapter type would break
        // that cast.
        binding.recyclerViewCampaings.setAdapter(new CampaignsRecycleAdapter(Data.getAllCampaigns(Data.getMarket(getArguments().getInt("MARKET_ID")), false, null), null, getFragmentManager()));
        return binding.getRoot();

    }

    @Override
    public void onRefresh() {
        // The spinner stays on until onGetMarketsDone calls setRefreshing(false).
        new ProductsRestUtil().getMarkets(this);
    }

    @Override
    public void onGetMarketsDone(String result) {
        // Stored market data is updated first, so the getAllCampaigns call that follows reads the
        // new data.
        DataSynchronized.updateMarket(result);
        binding.productRefreshLayout.setRefreshing(false);
        ((CampaignsRecycleAdapter) binding.recyclerViewCampaings.getAdapter()).addItems(Data.getAllCampaigns(Data.getMarket(getArguments().getInt("MARKET_ID")), false, null));
    }

    @Override
    public void onDestroy() {
        instance = null;
        super.onDestroy();
    }
}
