/*
 * Hosts the main screen: inflates its layout through data binding, attaches a MentaMainPresenter,
 * and styles the bottom navigation bar.
 */
package com.brisatro.mentastudio.app.usescases.mentamain;

import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.brisatro.mentastudio.app.R;
import com.brisatro.mentastudio.app.databinding.ActivityMentaMainBinding;
import com.brisatro.mentastudio.app.usescases.general.ActivityGlobalAbstract;

public class MentaMainActivity extends ActivityGlobalAbstract implements MentaMainContracts.View{

    public ActivityMentaMainBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this,R.layout.activity_menta_main);
        // Must follow setContentView, because the presenter's constructor at once asks the router
        // to show the home fragment in the inflated layout.
        binding.setPresenter(new MentaMainPresenter(this));
        binding.bottomNav.setTextVisibility(false);
        // A null tint list leaves the menu icons in their own drawable colors.
        binding.bottomNav.setItemIconTintList(null);

    }
}
