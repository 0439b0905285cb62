/*
 * Entry screen that shows swipeable tutorial pages, with buttons that open the login or
 * registration screens. onResume rebuilds the pager from DataBasics.getTutorial each time and
 * finishes the screen when a current user with an email exists. Back also finishes it when any
 * current user is set.
 */
package com.brisatro.mentastudio.app.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import com.brisatro.mentastudio.app.R;
import com.brisatro.mentastudio.app.adapter.TutorialSlidePagerAdapter;
import com.brisatro.mentastudio.app.application.ApplicationConfig;
import com.brisatro.mentastudio.app.data.DataBasics;
import com.brisatro.mentastudio.app.model.Tutorial;
import com.brisatro.mentastudio.app.model.User;
import com.brisatro.mentastudio.app.paginator.CirclePageIndicator;
import com.brisatro.mentastudio.app.paginator.PageIndicator;
import com.brisatro.mentastudio.app.util.StringUtil;

import java.util.List;

public class TutorialActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "TutorialActivity";

    ViewPager mPager;
    Button btnJoin, btnLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tutorial);


        btnJoin = (Button) findViewById(R.id.tutorial_btn_join);
        btnLogin = (Button) findViewById(R.id.tutorial_btn_imuser);

        btnLogin.setOnClickListener(this);
        btnJoin.setOnClickListener(this);

        Typeface regular = Typeface.createFromAsset(getAssets(), "SourceSansPro-Regular.ttf");
        btnJoin.setTypeface(regular);
        btnLogin.setTypeface(regular);

    }

    @Override
    protected void onResume() {
        super.onResume();
        User mUser = ApplicationConfig.getCurrentUser();
        // finish() does not return early, so the pager below is still built during this call.
        if (mUser != null && !StringUtil.isNull(mUser.getEmail())) {
            finish();
        }

        // The adapter and indicator are recreated on every resume, so returning from another
        // screen reloads the tutorial list.
        List<Tutorial> mScreens = DataBasics.getTutorial();
        TutorialSlidePagerAdapter mPagerAdapter = new TutorialSlidePagerAdapter(getSupportFragmentManager(), mScreens, this);
        mPager = (ViewPager) findViewById(R.id.guide_pager);
        mPager.setAdapter(mPagerAdapter);
        PageIndicator mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
        mIndicator.setViewPager(mPager);
    }

    @Override
    public void onClick(View v) {

        // Buttons are told apart by view id, because both share this activity as their listener.
        if (v.getId() == btnLogin.getId()) {
            onClickLogin();
        }

        if (v.getId() == btnJoin.getId()) {
            onClickRegister();
        }

    }

    public void onClickLogin() {
        Intent mIntent = new Intent(this, LoginActivity.class);
        startActivity(mIntent);
    }

    public void onClickRegister() {
        Intent mIntent = new Intent(this, RegisterActivity.class);
        startActivity(mIntent);
    }

    @Override
    public void onBackPressed() {
        // Unlike onResume, this checks only for a non-null user, whether or not it has an email.
        if (ApplicationConfig.getCurrentUser() != null) {
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
