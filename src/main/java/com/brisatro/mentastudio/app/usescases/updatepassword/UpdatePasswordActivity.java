/*
 * Hosts the password-change screen: it inflates the data-bound layout, attaches a new
 * UpdatePasswordPresenter and sends touches on the three password fields to the presenter's
 * onTouch. The presenter calls validateFields before it sends any update request, and reads the
 * typed passwords back through getBinding.
 */
package com.brisatro.mentastudio.app.usescases.updatepassword;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.brisatro.mentastudio.app.R;
import com.brisatro.mentastudio.app.application.ApplicationConfig;
import com.brisatro.mentastudio.app.databinding.ActivityUpdatePasswordBinding;
import com.brisatro.mentastudio.app.usescases.general.ActivityGlobalAbstract;

/**
 * Activity: {@link UpdatePasswordActivity}.
 */
public class UpdatePasswordActivity extends ActivityGlobalAbstract implements UpdatePasswordContracts.View{
    ActivityUpdatePasswordBinding binding;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding has to exist before the presenter and the touch listeners are attached to
        // it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_update_password);
        binding.setPresenter(new UpdatePasswordPresenter(this));

        // The lambdas look up the presenter at touch time. The boolean that onTouch returns
        // decides whether the field still gets the event.
        binding.passwordCurrentPassword.setOnTouchListener((v, event) -> getBinding().getPresenter().onTouch(v, event));
        binding.passwordNew.setOnTouchListener((v, event) -> getBinding().getPresenter().onTouch(v, event));
        binding.passwordNewTwo.setOnTouchListener((v, event) -> getBinding().getPresenter().onTouch(v, event));
    }

    @Override
    public boolean validateFields() {
        boolean check =  ApplicationConfig.validateEdit(binding.passwordCurrentPassword, getString(R.string.password_error_current));
        // The && short-circuits, so a validator after a failed check is never called.
        check = check && ApplicationConfig.validateEdit(binding.passwordNew, getString(R.string.password_error_new));
        check = check && ApplicationConfig.validateEdit(binding.passwordNewTwo, getString(R.string.password_error_new_two));
        // The equality check between the new password and its repeat runs only when all three
        // fields have passed.
        return check && ApplicationConfig.validateEditEquals(binding.passwordNew, binding.passwordNewTwo, getString(R.string.password_error_noequal));
    }

    @Override
    public ActivityUpdatePasswordBinding getBinding() {
        return binding;
    }
}
