/*
 * Base fragment that manages the toolbar title through a stack shared via the navigation handler.
 * When its view and HomeActivity host are present, onActivityCreated takes the "title_header"
 * argument, shows it in the action bar and pushes it onto navigation.titleStack. onResume then
 * reads the top of that stack to decide whether the toolbar title may wrap. Subclasses must assign
 * navigation before onActivityCreated.
 */
package com.brisatro.mentastudio.app.fragment;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.brisatro.mentastudio.app.R;
import com.brisatro.mentastudio.app.activity.HomeActivity;
import com.brisatro.mentastudio.app.interfaces.NavigationInterface;

import java.lang.reflect.Field;

/**
 * clase padre de todos los fragmentos
 */
public class ParentFragment extends Fragment {

    /**
     * variable que define el logger.
     */
    private final static String TAG = "ParentFragment";
    /**
     * variable ARGS para almacenar argumentos.
     */
    public static final String ARGS_ID = "id";
    /**
     * interfaz de navegación por los fragmentos.
     */
    public NavigationInterface navigation;
    /**
     * variable para almacenar el título de cada fragmento.
     */
    protected String title = "";

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without a view or outside HomeActivity, no title is pushed, and the stack top stays
        // whatever another fragment pushed.
        if(getView() != null && getActivity() instanceof HomeActivity) {
            title = (String) getArguments().get("title_header");
            ((HomeActivity)getActivity()).getSupportActionBar().setTitle(title);
            // Every activity creation pushes once; this code never pops.
            navigation.titleStack.push(title);
        }
        // Every subclass is locked to portrait, whatever the host.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Uses the static HomeActivity instance rather than getActivity(), so it acts even when
        // this fragment has a different host.
        if(HomeActivity.getInstance() != null) {
            final Toolbar mToolbar = HomeActivity.getInstance().mToolbar;
            try {
                // El TextView del título no es accesible públicamente; se obtiene por reflexión
                Field f = mToolbar.getClass().getDeclaredField("mTitleTextView");
                f.setAccessible(true);
                // Any failure here, such as a missing field or a null navigation, is caught and
                // printed, and the title keeps its previous styling.
                TextView mTitle = (TextView) f.get(mToolbar);
                mTitle.setTextColor(getResources().getColor(R.color.white));
                if(!navigation.titleStack.empty()) {
                    title = navigation.titleStack.peek();
                    // Example: a 21-character title may wrap onto several lines; one of 20
                    // characters stays on a single line.
                    if (title.length() > 20) {
                        mTitle.setSingleLine(false);
                    } else {
                        mTitle.setSingleLine(true);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
