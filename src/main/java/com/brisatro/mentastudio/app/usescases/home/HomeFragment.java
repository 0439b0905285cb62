/*
 * Shows a tab layout over a view pager: one favourites tab followed by one tab per market from
 * Data.getMarkets. getInstance keeps a single static instance until onDestroy clears it. The
 * binding is created once, so later onCreateView calls return the same root without adding tabs
 * again. The presenter calls back into setPage and selectTab to move the pager and tabs.
 */
package com.brisatro.mentastudio.app.usescases.home;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brisatro.mentastudio.app.R;
import com.brisatro.mentastudio.app.data.Data;
import com.brisatro.mentastudio.app.databinding.FragmentHomeBinding;
import com.brisatro.mentastudio.app.model.Market;
import com.brisatro.mentastudio.app.usescases.general.AbstractFragment;

import java.util.ArrayList;

public class HomeFragment extends AbstractFragment implements HomeContracts.View {

    FragmentHomeBinding binding;
    static HomeFragment instance;

    public static HomeFragment getInstance() {
        if (instance != null) {
            return instance;
        } else {
            instance = new HomeFragment();
            return instance;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // The binding check stops setViewPager from appending a second set of tabs when the view
        // is recreated.
        if (binding == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_home, container, false);
            binding.setPresenter(new HomePresenter(this));
            setViewPager();
        }

        return binding.getRoot();
    }

    public void setViewPager() {

        //Favourite tab
        binding.tablayout.addTab(binding.tablayout.newTab().setText("Tus ofertas"));

        //Markets tab
        ArrayList<Integer> marketIds = new ArrayList<>();
        for (Market market : Data.getMarkets()) {
            // Each market tab carries its id as its tag. marketIds keeps the same order as the
            // tabs after the first.
            binding.tablayout.addTab(binding.tablayout.newTab().setText(market.getName()).setTag(market.getId()));
            marketIds.add(market.getId());
        }

        // With three markets there are four tabs and the strip scrolls. With two markets there are
        // three tabs and they stay fixed.
        if (binding.tablayout.getTabCount() > 3) {
            binding.tablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }

        MentaHomeAdapter adapter = new MentaHomeAdapter(getChildFragmentManager(), getContext(), marketIds);
        binding.viewpager.setAdapter(adapter);
        binding.viewpager.setCurrentItem(0);
    }

    public void selectTab(int position) {
        // Position must be below the tab count, because getTabAt returns null otherwise.
        binding.tablayout.getTabAt(position).select();
    }

    @Override
    public void setPage(int position) {
        binding.viewpager.setCurrentItem(position, true);
    }

    @Override
    public void onDestroy() {
        instance = null;
        super.onDestroy();
    }
}
