/*
 * Shows the profile-editing screen. It inflates the data-bound layout, gives it a new
 * EditProfilePresenter and the current user from ApplicationConfig, and redraws the user image
 * when the presenter reports a new photo.
 */
package com.brisatro.mentastudio.app.usescases.editprofile;

import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.brisatro.mentastudio.app.Bindings;
import com.brisatro.mentastudio.app.R;
import com.brisatro.mentastudio.app.application.ApplicationConfig;
import com.brisatro.mentastudio.app.databinding.ActivityEditProfileBinding;
import com.brisatro.mentastudio.app.usescases.general.ActivityGlobalAbstract;

public class EditProfileActivity extends ActivityGlobalAbstract implements EditProfileContracts.View {

    ActivityEditProfileBinding binding;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_edit_profile);
        EditProfilePresenter presenter = new EditProfilePresenter(this);
        binding.setPresenter(presenter);
        binding.setUser(ApplicationConfig.getCurrentUser());
    }

    @Override
    public void setImage(Uri uri) {
        // Reloads the image view through Bindings.setGlidePath from the user bound in onCreate.
        // The uri argument is not read, so what is shown depends on that user.
        Bindings.setGlidePath(binding.userImage, binding.getUser());
    }
}
