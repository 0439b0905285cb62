/*
 * Shows one title and text pair from two parallel string arrays, chosen by the ARGS_DETAIL index,
 * with a close button that ends the screen with a fade.
 */
package com.brisatro.mentastudio.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brisatro.mentastudio.app.R;

/**
 * Information page for the home dialog's amazon (0), coupons (1) and online (2) buttons, chosen by
 * the ARGS_DETAIL extra.
 */
public class HomeDialogDetailActivity extends BaseActivity implements View.OnClickListener {

    public static final String ARGS_DETAIL = "ARGS_DETAIL";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_dialog_detail);

        // A missing extra falls back to 0. The index picks the same position in both arrays, so an
        // extra of 2 shows the third title and the third text. The arrays must stay in the same
        // order, and an index past their length throws ArrayIndexOutOfBoundsException.
        int detail = getIntent().getIntExtra(ARGS_DETAIL, 0);
        ((TextView) findViewById(R.id.home_detail_title)).setText(getResources().getStringArray(R.array.home_detail_titles)[detail]);
        ((TextView) findViewById(R.id.home_detail_text)).setText(getResources().getStringArray(R.array.home_detail_texts)[detail]);
        findViewById(R.id.home_detail_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        finish();
        // This is called right after finish so the closing uses a fade instead of the default
        // transition.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
