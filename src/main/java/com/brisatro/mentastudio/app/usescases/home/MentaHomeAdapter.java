/*
 * Supplies the home view pager's pages from a list of market ids, one page more than the list:
 * page 0 for favourites, then one page per id. Each page gets a Bundle argument, FAVORITES on page
 * 0 and MARKET_ID on the others.
 */
package com.brisatro.mentastudio.app.usescases.home;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;

import com.brisatro.mentastudio.app.usescases.home.viewpagerfragments.HomeFavouriteFragment;
import com.brisatro.mentastudio.app.usescases.home.viewpagerfragments.HomeMarketFragment;
import com.brisatro.mentastudio.app.usescases.home.viewpagerfragments.HomeSuperMarket;

import java.util.ArrayList;

public class MentaHomeAdapter extends FragmentStatePagerAdapter {

    Context context;
    int marketId;
    ArrayList<Integer> marketIds;


    /**
     * The list is kept as passed, so later changes to it change the page count.
     */
    public MentaHomeAdapter(FragmentManager fm, Context context, ArrayList<Integer> marketIds) {
        super(fm);
        this.context = context;
        this.marketIds = marketIds;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        Bundle bundle = new Bundle();
        // Page 0 shows favourites and page 1 HomeSuperMarket. Later pages take marketIds[position
        // - 1], as page 1 does. With ids [4,7,9], page 1 shows 4, page 2 shows 7, page 3 shows 9,
        // and page 3 is last.
        switch (position) {
            case 0:
                fragment = new HomeFavouriteFragment();
                bundle.putBoolean("FAVORITES", true);
                break;
            case 1:
                fragment = new HomeSuperMarket();
                bundle.putInt("MARKET_ID", marketIds.get(position - 1));
                break;
            default:
                fragment = new HomeMarketFragment();
                bundle.putInt("MARKET_ID", marketIds.get(position - 1));
                break;
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        // Matches HomeFragment's tab count: favourites plus one per market id.
        return marketIds.size() + 1;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager rebuild every page whenever the adapter's data set is
        // reported changed.
        return PagerAdapter.POSITION_NONE;
    }

    public void setSelectedMarketId(int marketId) {
        this.marketId = marketId;
    }
}
