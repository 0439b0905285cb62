/*
 * Drives the password-change screen. It toggles masking on each password field when its end icon
 * is tapped and mirrors that state in an observable flag the layout can bind to. Once the view's
 * validation passes, it sends the change request. UserRestUtil reports back through
 * onUpdateForgotPassword with this presenter as the callback, which then shows a success or error
 * dialog. Either button of that dialog dismisses it and leaves the screen.
 */
package com.brisatro.mentastudio.app.usescases.updatepassword;

import android.databinding.ObservableBoolean;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.brisatro.mentastudio.app.R;
import com.brisatro.mentastudio.app.application.ApplicationConfig;
import com.brisatro.mentastudio.app.dialog.CustomMessageDialogFragment;
import com.brisatro.mentastudio.app.interfaces.CommonInterfaces;
import com.brisatro.mentastudio.app.server.RestApiImplementation.UserRestUtil;

/**
 * Presenter: {@link UpdatePasswordPresenter}
 */
public class UpdatePasswordPresenter implements UpdatePasswordContracts.Presenter,
        CommonInterfaces.UpdatePassword{
    private final UpdatePasswordContracts.View view;

    /**
     * All three flags start false to match masked fields, and only onTouch changes them.
     */
    public ObservableBoolean isCurrentPassVisible = new ObservableBoolean(false);
    public ObservableBoolean isNewPassVisible = new ObservableBoolean(false);
    public ObservableBoolean isNewPassCheckVisible = new ObservableBoolean(false);

    public UpdatePasswordPresenter(UpdatePasswordContracts.View view){
        this.view = view;
    }

    @Override
    public void onBackPressed() {
        view.back();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Only a finger lift counts. Other actions return false, so the EditText still handles
        // them. For example, with a field 400 px wide and a 48 px icon, a lift at x=360 toggles
        // masking, while a lift at x=300 falls through and returns false.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Touch on the right compound drawable toggles password visibility
            if (event.getX() >= (v.getWidth() - ((EditText) v)
                    .getCompoundDrawables()[2].getBounds().width())) {

                // A masked field is unmasked. Any other transformation method, including none, is
                // treated as visible and gets masked.
                if (((EditText)v).getTransformationMethod() instanceof PasswordTransformationMethod){
                    ((EditText)v).setTransformationMethod(new HideReturnsTransformationMethod());

                    // An id outside these cases still has its masking swapped, but no flag
                    // changes.
                    switch (v.getId()){
                        case R.id.password_current_password:
                            isCurrentPassVisible.set(true);
                            break;
                        case R.id.password_new:
                            isNewPassVisible.set(true);
                            break;
                        case R.id.password_new_two:
                            isNewPassCheckVisible.set(true);
                            break;
                    }
                }else{
                    ((EditText)v).setTransformationMethod(new PasswordTransformationMethod());
                    switch (v.getId()){
                        case R.id.password_current_password:
                            isCurrentPassVisible.set(false);
                            break;
                        case R.id.password_new:
                            isNewPassVisible.set(false);
                            break;
                        case R.id.password_new_two:
                            isNewPassCheckVisible.set(false);
                            break;
                    }
                }
                // Consuming the lift keeps the icon tap from also acting as a normal touch on the
                // text.
                return true;
            }
        }
        return false;

    }

    @Override
    public void updatePassword() {
        // The current and new passwords are sent. The repeated password is used only in
        // validation.
        if(view.validateFields()){
            new UserRestUtil().updatePassword(view.getBinding().passwordCurrentPassword.getText().toString(),
                    view.getBinding().passwordNew.getText().toString(),this);
        }
    }

    @Override
    public void onUpdateForgotPassword(boolean result) {

        CustomMessageDialogFragment newFragment = new CustomMessageDialogFragment();
        Bundle args = new Bundle();
        ApplicationConfig.hideSoftKeyboard(view.getActivity());
        if (result){
            args.putSerializable("title", view.getContext().getString(R.string.common_message_title));
            args.putSerializable("message", view.getContext().getString(R.string.password_msg_update));
        }else{
            args.putSerializable("title", view.getContext().getString(R.string.common_message_error_title));
            args.putSerializable("message",  view.getContext().getString(R.string.password_error_update));
        }
        // With the cancel button hidden, only the positive button is offered. Both handlers close
        // the screen whatever the result.
        newFragment.setShowCancelButton(false);
        newFragment.setArguments(args);
        newFragment.setListener(new CommonInterfaces.DialogInterface() {
            @Override
            public void onDialogPositiveClick(CustomMessageDialogFragment dialog) {
                dialog.dismiss();
                view.back();
            }

            @Override
            public void onDialogNegativeClick(CustomMessageDialogFragment dialog) {
                dialog.dismiss();
                view.back();
            }
        });
        newFragment.show(view.getActivity().getSupportFragmentManager(),"");
    }
}
