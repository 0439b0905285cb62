/*
 * Hosts the forgot-password fragment in the shared host layout, under a toolbar that is set as the
 * action bar and titled from a string resource.
 */
package com.brisatro.mentastudio.app.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;

import com.brisatro.mentastudio.app.R;
import com.brisatro.mentastudio.app.fragment.profile.ForgotPasswordFragment;
import com.brisatro.mentastudio.app.navigation.NavigationApp;
import com.brisatro.mentastudio.app.usescases.general.ActivityGlobalAbstract;

/**
 * Forgot-password screen: hosts ForgotPasswordFragment under a toolbar that carries its ok menu.
 */
public class ForgotActivity extends ActivityGlobalAbstract {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_host);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // This has to come after setSupportActionBar; before that call, getSupportActionBar
        // returns null and this line would throw.
        getSupportActionBar().setTitle(R.string.navigation_title_forgot);
        // Runs only on first creation. After a recreation the fragment manager restores the
        // fragment already in host_container, so adding another would stack a second copy.
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            // The fragment gets a NavigationApp under the key NAV. It is built with a null menu
            // list, unlike HomeActivity's, which gets the side menu entries.
            args.putSerializable("NAV", new NavigationApp(null));
            Fragment fragment = new ForgotPasswordFragment();
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.host_container, fragment).commit();
        }
    }
}
