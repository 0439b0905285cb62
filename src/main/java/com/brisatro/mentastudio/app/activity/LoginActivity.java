/*
 * Checks the mail and password fields and sends them through UserRestUtil. The reply comes back to
 * onLoginDone, because this activity is the CommonInterfaces.Login callback passed with the
 * request. The binding gets this activity as its presenter.
 */
package com.brisatro.mentastudio.app.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.brisatro.mentastudio.app.R;
import com.brisatro.mentastudio.app.application.ApplicationConfig;
import com.brisatro.mentastudio.app.data.Data;
import com.brisatro.mentastudio.app.databinding.ActivityLoginBinding;
import com.brisatro.mentastudio.app.interfaces.CommonInterfaces;
import com.brisatro.mentastudio.app.logs.Buzlog;
import com.brisatro.mentastudio.app.model.User;
import com.brisatro.mentastudio.app.navigation.NavigationConstants;
import com.brisatro.mentastudio.app.server.RestApiImplementation.UserRestUtil;
import com.brisatro.mentastudio.app.usescases.general.ActivityGlobalAbstract;
import com.brisatro.mentastudio.app.usescases.mentamain.MentaMainActivity;
import com.brisatro.mentastudio.app.util.StringUtil;
import com.parse.ParseInstallation;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Log-in screen. A success stores the user as RegistrationActivity does and opens the main screen,
 * or returns to HomeActivity when the older screens led here; a refusal shows the server's
 * message under the form.
 */
public class LoginActivity extends ActivityGlobalAbstract implements CommonInterfaces.Login {

    private static final String TAG = "LoginActivity";

    private ActivityLoginBinding mBinding;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_login);
        mBinding.setPresenter(this);
    }

    public void attempLogin() {
        // Any error from an earlier attempt is hidden before the new attempt.
        mBinding.loginError.setVisibility(View.GONE);
        // Because && short-circuits, the password is checked only when the mail passes, and the
        // request goes out only when both pass.
        if (ApplicationConfig.validateEmail(mBinding.loginMail, getString(R.string.login_error_email))
                && ApplicationConfig.validateEdit(mBinding.loginPassword, getString(R.string.password_error_current))) {
            ApplicationConfig.hideSoftKeyboard(this);
            new UserRestUtil().login(mBinding.loginMail.getText().toString(), mBinding.loginPassword.getText().toString(), this);
        }
    }

    public void onForgotClick() {
        startActivity(ForgotActivity.class, null, false, false, null);
    }

    @Override
    public void onLoginDone(String result) {
        // Starts empty, so a reply that fails to parse, or has no message, ends in the generic
        // error below. optString gives "" for a missing key.
        String errorMessage = "";
        try {
            JSONObject json = new JSONObject(result);
            errorMessage = json.optString("message");
            // Status 1 means success. Any other status skips this block and shows the server's
            // message. A missing status makes getInt throw, which the catch below handles.
            if (json.getInt("status") == 1) {
                User user = new User(json.getJSONObject("content"));
                // The user is stored as active before it becomes the current user, and before its
                // id is put on the push installation.
                user.setActive(true);
                Data.insertUpdateUser(user);

                //EVENT PARSE
                ParseInstallation.getCurrentInstallation().put("id_usuario", user.getId());
                ParseInstallation.getCurrentInstallation().saveInBackground();

                ApplicationConfig.setStringProperty("EMAIL", user.getEmail());
                ApplicationConfig.setCurrentUser(user);
                //Delete previos session description
                ArrayList<String> ids = new ArrayList<String>();
                ids.add("-1");
                Data.deletePays(ids);
                Data.deleteWallet();
                Data.deleteTickets(ids);
                // The extra is only checked for presence, not read.
                if (!getIntent().hasExtra(NavigationConstants.EXTRA_SOURCE_ACTIVITY)) {
                    // Reached from the older screens over HomeActivity (only the newer ones name
                    // their source): back to it, closing those above it.
                    startActivity(new Intent(this, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                } else {
                    startActivity(MentaMainActivity.class, null, true, true, null);
                }
                // Returning here skips the error display, which is reached only on a refusal or an
                // exception.
                return;
            }
        } catch (Exception e) {
            // Unparseable JSON, or a missing status or content, lands here. Execution then falls
            // through to show the error line.
            Buzlog.e(TAG, e.getMessage());
        }
        // A refusal shows the server's message; no answer or an empty one, the generic error.
        mBinding.loginError.setText(StringUtil.isNull(errorMessage) ? getString(R.string.register_error_generic) : errorMessage);
        mBinding.loginError.setVisibility(View.VISIBLE);
    }
}
