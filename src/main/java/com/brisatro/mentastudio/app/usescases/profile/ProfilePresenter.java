/*
 * Turns profile screen clicks into navigation: settings and profile editing go through a
 * ProfileRouter, while the payment method click starts the wallet configuration activity directly
 * through the view.
 */
package com.brisatro.mentastudio.app.usescases.profile;

import android.support.annotation.NonNull;
import android.view.MenuItem;

import com.brisatro.mentastudio.app.usescases.walletconfig.WalletConfigurationActivity;

public class ProfilePresenter implements ProfileContracts.Presenter {

    private ProfileContracts.View view;
    private ProfileContracts.Interactor interactor;
    private ProfileContracts.Router router;

    ProfilePresenter(ProfileContracts.View view) {
        this.view = view;
        this.interactor = new ProfileInteractor(view);
        this.router = new ProfileRouter(view);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Navigation selections are reported as handled without any action.
        return true;
    }

    @Override
    public void onConfigClick() {
        this.router.goToConfig();
    }

    @Override
    public void onEditProfileClick() {
        this.router.goToEditProfile();
    }

    @Override
    public void onEditPaymentMethodClick() {
        this.view.startActivity(WalletConfigurationActivity.class,null,false,false,null);
    }
}
