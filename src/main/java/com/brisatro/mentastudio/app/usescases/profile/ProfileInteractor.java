/*
 * Implements the profile interactor contract by only keeping the view it was given.
 */
package com.brisatro.mentastudio.app.usescases.profile;

public class ProfileInteractor implements ProfileContracts.Interactor {

    private ProfileContracts.View view;

    ProfileInteractor(ProfileContracts.View view) {
        this.view = view;
    }
}
