/*
 * Sets up the about screen. It inflates the screen's layout through data binding and gives the
 * layout a presenter built around this activity, which serves as the view for back and navigation
 * actions.
 */
package com.brisatro.mentastudio.app.usescases.about;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.brisatro.mentastudio.app.R;
import com.brisatro.mentastudio.app.databinding.ActivityAboutBinding;
import com.brisatro.mentastudio.app.usescases.general.ActivityGlobalAbstract;

public class AboutActivity extends ActivityGlobalAbstract implements AboutContracts.View {
    ActivityAboutBinding binding;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_about);
        binding.setPresenter(new AboutPresenter(this));
    }
}
