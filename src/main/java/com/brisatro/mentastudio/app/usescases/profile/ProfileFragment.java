/*
 * Shows the profile tab: when the view is created, its binding gets a new ProfilePresenter plus
 * the current user and image file from ApplicationConfig. Each resume reloads the user image and
 * refreshes the bank detail line, which reads the current user again rather than the one bound at
 * creation. One instance is cached in a static field until onDestroy clears it.
 */
package com.brisatro.mentastudio.app.usescases.profile;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brisatro.mentastudio.app.Bindings;
import com.brisatro.mentastudio.app.R;
import com.brisatro.mentastudio.app.application.ApplicationConfig;
import com.brisatro.mentastudio.app.databinding.FragmentProfileBinding;
import com.brisatro.mentastudio.app.usescases.general.AbstractFragment;

public class ProfileFragment extends AbstractFragment implements ProfileContracts.View {

    public FragmentProfileBinding binding;
    /**
     * Shared by getInstance; once onDestroy sets it to null, the next call builds a fresh
     * fragment.
     */
    static ProfileFragment instance;

    public static ProfileFragment getInstance() {
        return instance != null?instance:(instance = new ProfileFragment());
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_profile, container, false);
        binding.setPresenter(new ProfilePresenter(this));
        binding.setUser(ApplicationConfig.getCurrentUser());
        binding.setUserImage(ApplicationConfig.getUrlFile());

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        Bindings.setGlidePath(binding.userImage,binding.getUser());
        // The payout line too, which the payout screen may have changed after refreshing it.
        updateViews();
    }

    public void updateViews(){
        // updateViews is public and may run before onCreateView has set binding, so it does
        // nothing then.
        if (binding != null){
            Bindings.setBanckDetail(binding.accountDataText,ApplicationConfig.getCurrentUser());
        }
    }

    @Override
    public void onDestroy() {
        instance = null;
        super.onDestroy();
    }
}
