/*
 * Supplies the five pages of an onboarding ViewPager. Page 3 is a camera screen: CameraFragment
 * from Lollipop on, CameraApiOldFragment before. Every other page is a SlideTutorialFragment that
 * receives the whole background list and its own index as arguments. getItemPosition always
 * answers POSITION_NONE, so a data change makes the pager rebuild its pages. destroyItem only
 * removes fragments at positions at or beyond the count.
 */
package com.brisatro.mentastudio.app.adapter;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import com.brisatro.mentastudio.app.fragment.tutorial.SlideTutorialFragment;
import com.brisatro.mentastudio.app.usescases.camera.CameraApiOldFragment;
import com.brisatro.mentastudio.app.usescases.camera.CameraFragment;

import java.util.ArrayList;
import java.util.List;

public class OnBoardingSlidePagerAdapter extends FragmentStatePagerAdapter {

    List<Integer> list;
    Context context;
    private SlideTutorialFragment page;

    public OnBoardingSlidePagerAdapter(FragmentManager fm, List<Integer> listBg, Context mContext) {
        super(fm);
        this.list = listBg;
        context = mContext;
    }

    @Override
    public Fragment getItem(int i) {
        Fragment mFragment;
        // Pages 0, 1, 2 and 4 are slides; page 3 is the camera.
        if(i!=3) {
            page = new SlideTutorialFragment();
            Bundle args = new Bundle();
            // The cast needs the list to be an ArrayList; any other List type throws
            // ClassCastException here.
            args.putIntegerArrayList("bgResources", (ArrayList<Integer>) list);
            args.putInt("position", i);
            page.setArguments(args);
            mFragment = page;
        }else{
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mFragment = new CameraFragment();
            } else {
                mFragment = new CameraApiOldFragment();
            }
        }
        return mFragment;
    }

    /**
     * Returns the slide fragment most recently built by getItem. It is null until a slide has been
     * created, and building the camera page does not change it.
     */
    public SlideTutorialFragment getCurrentFragment() {
        return page;
    }

    /**
     * Fragments at positions inside the count are left attached. Only an object at position 5 or
     * higher is removed through its own fragment manager.
     */
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (position >= this.getCount()) {
            FragmentManager manager = ((Fragment) object).getFragmentManager();
            FragmentTransaction trans = manager.beginTransaction();
            trans.remove((Fragment) object);
            trans.commit();
        }
    }

    @Override
    public int getCount() {
        // Five pages whenever a list is present, whatever its size; a null list gives an empty
        // pager.
        return list == null ? 0 : 5;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager recreate every page after notifyDataSetChanged instead of
        // keeping the existing ones.
        return POSITION_NONE;
    }
}
