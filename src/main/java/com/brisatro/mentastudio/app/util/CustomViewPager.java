package com.brisatro.mentastudio.app.util;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swipe can be turned off, so the pages only change from code.
 */
public class CustomViewPager extends ViewPager {

    private boolean isSwipeable = true;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsSwipeable(boolean isSwipeable) {
        this.isSwipeable = isSwipeable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return isSwipeable && super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return isSwipeable && super.onInterceptTouchEvent(event);
    }
}
