package com.ittianyu.bottomnavigationviewex;

import android.content.Context;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for BottomNavigationViewEx (com.github.ittianyu:BottomNavigationViewEx, not served
 * here): the design library's BottomNavigationView plus the one member the app calls,
 * setTextVisibility.
 */
public class BottomNavigationViewEx extends BottomNavigationView {

    public BottomNavigationViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows or hides the labels of every item. The item views switch their two labels on each
     * selection, so the layout that holds both labels is the one hidden.
     */
    public void setTextVisibility(boolean visibility) {
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) getChildAt(0);
        for (int i = 0; i < menuView.getChildCount(); i++) {
            View label = menuView.getChildAt(i).findViewById(android.support.design.R.id.smallLabel);
            ((View) label.getParent()).setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
    }
}
