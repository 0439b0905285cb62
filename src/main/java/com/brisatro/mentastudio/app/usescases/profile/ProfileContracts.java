/*
 * Declares the profile screen's contracts: the presenter takes clicks for settings, profile
 * editing and payment method, while the router covers only the first two.
 */
package com.brisatro.mentastudio.app.usescases.profile;

import com.brisatro.mentastudio.app.usescases.general.AbstractActivityContracts;

public class ProfileContracts {

    interface View extends AbstractActivityContracts.View {

    }

    public interface Presenter extends  AbstractActivityContracts.Presenter {

        void onConfigClick();

        void onEditProfileClick();



        void onEditPaymentMethodClick();
    }

    interface Router  {
        void goToConfig();

        void goToEditProfile();
    }

    interface Interactor {

    }
}
