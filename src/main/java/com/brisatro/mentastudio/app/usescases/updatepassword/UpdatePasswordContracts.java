/*
 * Declares the view/presenter pair for the password-change screen: the view validates input and
 * exposes its binding, and the presenter handles back, eye-icon touches and the update request.
 */
package com.brisatro.mentastudio.app.usescases.updatepassword;

import android.view.MotionEvent;

import com.brisatro.mentastudio.app.databinding.ActivityUpdatePasswordBinding;
import com.brisatro.mentastudio.app.usescases.general.AbstractActivityContracts;

/**
 * Contracts: {@link UpdatePasswordContracts}
 */
public class UpdatePasswordContracts {
    interface View extends AbstractActivityContracts.View{
        boolean validateFields();
        ActivityUpdatePasswordBinding getBinding();
    }
    interface Presenter{
        void onBackPressed();
        boolean onTouch(android.view.View v, MotionEvent event);
        void updatePassword();
    }
}
