package com.brisatro.mentastudio.app.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;

import com.brisatro.mentastudio.app.R;
import com.brisatro.mentastudio.app.fragment.home.CampaignDetailFragment;
import com.brisatro.mentastudio.app.usescases.general.ActivityGlobalAbstract;

/**
 * A campaign's detail, opened from a campaign card with the extras ID_PRODUCTO and title_header.
 * It hosts CampaignDetailFragment, whose share menu goes in the toolbar.
 */
public class CampaignDetailActivity extends ActivityGlobalAbstract {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_host);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(getIntent().getStringExtra("title_header"));
        if (savedInstanceState == null) {
            Fragment fragment = new CampaignDetailFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.host_container, fragment).commit();
        }
    }
}
