package com.brisatro.mentastudio.app.usescases.marketdetail;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

/**
 * Market detail pager: one MarketDetailFragment per tag id, in tab order. "-1" is the page with
 * every offer.
 */
public class MarketDetailAdapter extends FragmentStatePagerAdapter {

    ArrayList<String> tags;

    public MarketDetailAdapter(FragmentManager fm, Context context, ArrayList<String> tags) {
        super(fm);
        this.tags = tags;
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment per page; the shared getInstance would give every page the same one.
        MarketDetailFragment fragment = new MarketDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("CATEGORY_ID", tags.get(position));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return tags.size();
    }
}
