/*
 * Shows a grid of tags for the market given by the "MARKET_ID" argument, headed by a fixed first
 * entry with id -1, using FilteerRecycleAdapter with this fragment as its click listener. A tag
 * click sends the clicked id, plus the ids and names of every listed tag in list order, to
 * MarketDetailActivity through MentaMainActivity.startActivity. Pull-to-refresh here only stops
 * its own spinner. The singleton instance lives in a static field that onDestroy clears.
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
import com.brisatro.mentastudio.app.adapter.FilteerRecycleAdapter;
import com.brisatro.mentastudio.app.data.Data;
import com.brisatro.mentastudio.app.data.DataSynchronized;
import com.brisatro.mentastudio.app.databinding.FragmentFavouritesHomeBinding;
import com.brisatro.mentastudio.app.interfaces.CategoryClick;
import com.brisatro.mentastudio.app.interfaces.CommonInterfaces;
import com.brisatro.mentastudio.app.model.Tag;
import com.brisatro.mentastudio.app.usescases.general.AbstractFragment;
import com.brisatro.mentastudio.app.usescases.marketdetail.MarketDetailActivity;
import com.brisatro.mentastudio.app.usescases.mentamain.MentaMainActivity;

import java.util.ArrayList;
import java.util.List;

public class HomeSuperMarket extends AbstractFragment implements CommonInterfaces.Markets, CategoryClick {

    static HomeSuperMarket instance;
    FragmentFavouritesHomeBinding binding;
    /**
     * Filled afresh on each view creation.
     */
    List<Tag> tagList = new ArrayList<>();

    public static HomeSuperMarket getInstance() {
        if (instance != null) {
            return instance;
        } else {
            instance = new HomeSuperMarket();
            return instance;
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_favourites_home, container, false);
        binding.productRefreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // There is nothing to reload on pull, so the listener only clears the indicator.
        binding.productRefreshLayout.setOnRefreshListener(() -> binding.productRefreshLayout.setRefreshing(false));
        binding.recyclerViewCampaings.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        // The fragment instance can outlive its view, and tagList is an instance field; without
        // clearing it, the fixed entry and the market tags would be appended again on each view
        // creation.
        tagList.clear();
        // Id -1 is the "all" marker: MarketDetailFragment maps category "-1" to a null category
        // filter.
        tagList.add(new Tag(-1, "Todas las ofertas", 0, true));
        tagList.addAll(Data.getTags(Data.getMarket(getArguments().getInt("MARKET_ID")), true));
        binding.recyclerViewCampaings.setAdapter(new FilteerRecycleAdapter(tagList, this));
        return binding.getRoot();
    }


    /**
     * Stores the market response through DataSynchronized, stops the spinner, then hands the
     * re-read campaign list to the current adapter's addItems.
     */
    @Override
    public void onGetMarketsDone(String result) {
        DataSynchronized.updateMarket(result);
        binding.productRefreshLayout.setRefreshing(false);
        ((CampaignsRecycleAdapter) binding.recyclerViewCampaings.getAdapter()).addItems(Data.getAllCampaigns(Data.getMarket(getArguments().getInt("MARKET_ID")), false, null));
    }


    @Override
    public void onDestroy() {
        instance = null;
        super.onDestroy();
    }

    @Override
    public void onCategoryClick(Tag tag) {
        Bundle bundle = new Bundle();
        // Ids travel as strings because MarketDetailActivity matches CATEGORY against
        // TAG_CATEGORY_LIST with String.equals; clicking a tag with id 7 sends "7", and the tab
        // tagged "7" opens first.
        bundle.putString("CATEGORY", String.valueOf(tag.getId()));
        ArrayList<String> tags = new ArrayList<>();
        ArrayList<String> tagsName = new ArrayList<>();

        // Both lists are filled in the same loop over the whole tagList, including the -1 entry,
        // so index i of the ids always matches index i of the names and the detail screen gets one
        // tab per listed tag.
        for (Tag mTag : tagList) {
            tags.add(String.valueOf(mTag.getId()));
            tagsName.add(mTag.getName());
        }
        bundle.putStringArrayList("TAG_CATEGORY_LIST", tags);
        bundle.putStringArrayList("TAG_NAME_LIST", tagsName);

        ((MentaMainActivity) getActivity()).startActivity(MarketDetailActivity.class, bundle, false, false, null);
    }
}
