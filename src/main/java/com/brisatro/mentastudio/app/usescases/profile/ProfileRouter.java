/*
 * Opens the about and edit-profile activities through the view's startActivity; only the
 * edit-profile route replaces the default transition with a fade.
 */
package com.brisatro.mentastudio.app.usescases.profile;

import com.brisatro.mentastudio.app.usescases.about.AboutActivity;
import com.brisatro.mentastudio.app.usescases.editprofile.EditProfileActivity;

public class ProfileRouter implements ProfileContracts.Router {

    private ProfileContracts.View view;
    private ProfileContracts.Interactor interactor;


    ProfileRouter(ProfileContracts.View view) {
        this.view = view;
        this.interactor = new ProfileInteractor(view);
    }

    @Override
    public void goToEditProfile() {
        this.view.startActivity(EditProfileActivity.class, null, false, false, null);
        // overridePendingTransition applies to the activity start just requested, so it must come
        // after startActivity.
        this.view.getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void goToConfig() {
        this.view.startActivity(AboutActivity.class, null, false, false, null);
    }
}
