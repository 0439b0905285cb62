package com.brisatro.mentastudio.app.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.brisatro.mentastudio.app.application.ApplicationConfig;
import com.brisatro.mentastudio.app.data.StartSync;
import com.brisatro.mentastudio.app.usescases.general.ActivityGlobalAbstract;
import com.brisatro.mentastudio.app.usescases.mentamain.MentaMainActivity;

/**
 * Launcher. Once StartSync has brought the catalogue and the stored user up to date, it opens the
 * main screen when there is a current user and the onboarding when there is none. Both log-outs
 * come back here.
 */
public class MainActivity extends ActivityGlobalAbstract {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new StartSync(this::next).start();
    }

    private void next() {
        // Read afresh: a log-out has cleared the current user before coming back here.
        Class<?> next = ApplicationConfig.getCurrentUser() != null ? MentaMainActivity.class : OnBoardingActivity.class;
        startActivity(next, null, true, false, null);
    }
}
