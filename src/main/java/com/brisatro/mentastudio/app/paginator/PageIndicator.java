package com.brisatro.mentastudio.app.paginator;

import android.support.v4.view.ViewPager;

/**
 * Receives the ViewPager's page-change events itself. A listener given to setOnPageChangeListener
 * gets those events passed on, so the indicator does not take the pager's only listener slot.
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {

    /**
     * Bind the indicator to a ViewPager.
     *
     * @param view
     */
    void setViewPager(ViewPager view);

    /**
     * Bind the indicator to a ViewPager and select an initial page.
     *
     * @param view
     * @param initialSelection
     */
    void setViewPager(ViewPager view, int initialSelection);

    /**
     * <p>Set the current page of both the ViewPager and indicator.</p>
     *
     * @param item
     */
    void setCurrentItem(int item);

    /**
     * Set a page change listener which will receive forwarded events.
     *
     * @param listener
     */
    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    /**
     * Notify the indicator that the fragment list has changed.
     */
    void notifyDataSetChanged();
}
