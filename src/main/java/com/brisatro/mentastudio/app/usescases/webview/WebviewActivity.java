/*
 * Shows a page whose address comes from the launching intent under Constants.BUNDLE_URL; the
 * binding receives that URL. Any click routed to this listener closes the screen through back().
 */
package com.brisatro.mentastudio.app.usescases.webview;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.brisatro.mentastudio.app.R;
import com.brisatro.mentastudio.app.databinding.ActivityWebviewBinding;
import com.brisatro.mentastudio.app.usescases.general.ActivityGlobalAbstract;
import com.brisatro.mentastudio.app.util.Constants;

public class WebviewActivity extends ActivityGlobalAbstract implements View.OnClickListener {
    ActivityWebviewBinding binding;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_webview);
        // This is null when the intent carries no such extra.
        binding.setUrl(getIntent().getStringExtra(Constants.BUNDLE_URL));
    }

    @Override
    public void onClick(View view) {
        back();
    }
}
