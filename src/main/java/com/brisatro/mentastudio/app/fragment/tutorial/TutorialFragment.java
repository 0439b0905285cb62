/*
 * Hosts the tutorial pager and its circle indicator, building both from DataBasics.getTutorial()
 * each time the fragment resumes.
 */
package com.brisatro.mentastudio.app.fragment.tutorial;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brisatro.mentastudio.app.R;
import com.brisatro.mentastudio.app.adapter.TutorialSlidePagerAdapter;
import com.brisatro.mentastudio.app.data.DataBasics;
import com.brisatro.mentastudio.app.fragment.ParentFragment;
import com.brisatro.mentastudio.app.interfaces.NavigationInterface;
import com.brisatro.mentastudio.app.model.Tutorial;
import com.brisatro.mentastudio.app.paginator.CirclePageIndicator;
import com.brisatro.mentastudio.app.paginator.PageIndicator;

import java.util.List;

public class TutorialFragment extends ParentFragment {

    ViewPager mPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View mView = inflater.inflate(R.layout.fragment_tutorial, container, false);
        // The arguments must hold a "NAV" navigation object. If the fragment was created without
        // arguments, this line throws.
        navigation = (NavigationInterface)getArguments().getSerializable("NAV");

        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // A new adapter is made on every resume and replaces the previous one in the pager. It
        // gets getFragmentManager() rather than a child manager for the slide fragments. The views
        // are found through getView(), which needs onCreateView to have returned the layout.
        List<Tutorial> mScreens = DataBasics.getTutorial();
        TutorialSlidePagerAdapter mPagerAdapter = new TutorialSlidePagerAdapter(getFragmentManager(), mScreens, getActivity());

        mPager = (ViewPager) getView().findViewById(R.id.guide_pager);
        mPager.setAdapter(mPagerAdapter);

        PageIndicator mIndicator = (CirclePageIndicator) getView().findViewById(R.id.indicator);
        mIndicator.setViewPager(mPager);
    }
}
