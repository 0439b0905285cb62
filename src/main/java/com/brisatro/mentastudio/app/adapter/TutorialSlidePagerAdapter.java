/*
 * Feeds a pager with one SlideTutorialCameraFragment per Tutorial, building each slide on demand
 * and handing it its page and the context.
 */
package com.brisatro.mentastudio.app.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.brisatro.mentastudio.app.fragment.tutorial.SlideTutorialCameraFragment;
import com.brisatro.mentastudio.app.model.Tutorial;

import java.util.List;

/**
 * One SlideTutorialCameraFragment per tutorial page.
 */
public class TutorialSlidePagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Held by reference, so getItem and getCount read the caller's list directly.
     */
    private List<Tutorial> mScreens;
    private Context mContext;

    public TutorialSlidePagerAdapter(FragmentManager fm, List<Tutorial> screens, Context context) {
        super(fm);
        mScreens = screens;
        mContext = context;
    }

    @Override
    public Fragment getItem(int position) {
        // pagina must be set before the slide builds its view.
        SlideTutorialCameraFragment mSlide = new SlideTutorialCameraFragment();
        mSlide.pagina = mScreens.get(position);
        mSlide.context = mContext;
        return mSlide;
    }

    @Override
    public int getCount() {
        // A null list yields zero pages, so the pager shows nothing and never calls getItem.
        return mScreens != null ? mScreens.size() : 0;
    }
}
