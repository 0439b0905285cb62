/*
 * Pages through the camera tutorial with a ViewPager and a dot indicator, then navigates on.
 */
package com.brisatro.mentastudio.app.fragment.tutorial;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brisatro.mentastudio.app.R;
import com.brisatro.mentastudio.app.adapter.TutorialSlidePagerAdapter;
import com.brisatro.mentastudio.app.application.ApplicationConfig;
import com.brisatro.mentastudio.app.data.DataBasics;
import com.brisatro.mentastudio.app.enums.FragmentType;
import com.brisatro.mentastudio.app.fragment.ParentFragment;
import com.brisatro.mentastudio.app.interfaces.NavigationInterface;
import com.brisatro.mentastudio.app.paginator.CirclePageIndicator;
import com.brisatro.mentastudio.app.paginator.PageIndicator;

/**
 * How to photograph a ticket, shown before the first photo. The button walks the pages; on the last
 * one FIRST_TICKET_PHOTO is cleared and the camera opens, or, with INIT_CAMERA false (from the
 * settings), the settings come back.
 */
public class CameraTutorialFragment extends ParentFragment implements View.OnClickListener {

    ViewPager mPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        navigation = (NavigationInterface) getArguments().getSerializable("NAV");
        View rootView = inflater.inflate(R.layout.fragment_camera_tutorial, container, false);

        mPager = (ViewPager) rootView.findViewById(R.id.guide_pager);
        // The slides come from DataBasics.getTutorial; the child fragment manager is used because
        // the pages are fragments nested in this one.
        mPager.setAdapter(new TutorialSlidePagerAdapter(getChildFragmentManager(), DataBasics.getTutorial(), getActivity()));
        PageIndicator mIndicator = (CirclePageIndicator) rootView.findViewById(R.id.indicator);
        // The adapter must be set before this call, since the indicator reads its dot count from
        // the pager's adapter.
        mIndicator.setViewPager(mPager);

        rootView.findViewById(R.id.camera_tutorial_btn).setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // With 3 pages, clicks on pages 0 and 1 only advance; only a click on page 2 falls
        // through.
        if (mPager.getCurrentItem() < mPager.getAdapter().getCount() - 1) {
            mPager.setCurrentItem(mPager.getCurrentItem() + 1);
            return;
        }
        // Cleared before either branch, so the flag is false whichever screen follows.
        ApplicationConfig.setBooleanProperty("FIRST_TICKET_PHOTO", false);
        // Defaults to true when the key is absent, so the camera opens unless the caller passed
        // false.
        if (getArguments().getBoolean("INIT_CAMERA", true)) {
            navigation.initCameraFragment(getFragmentManager());
        } else {
            navigation.openSection(FragmentType.Configuration, null, getFragmentManager());
        }
    }
}
