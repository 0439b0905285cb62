/*
 * Lets the signed-in user change their password: three password fields are checked in order, the
 * two new entries are compared, and only then is the change sent through UserRestUtil with this
 * fragment as the callback. The boolean that comes back in onUpdateForgotPassword picks the dialog
 * text and is saved in changed. onDialogPositiveClick reads changed to decide whether to pop the
 * back stack. A show-password toggle, wired in onResume, switches all three fields between masked
 * and visible text. The forgot-password text is one clickable span that opens ForgotActivity.
 */
package com.brisatro.mentastudio.app.fragment.profile;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.brisatro.mentastudio.app.R;
import com.brisatro.mentastudio.app.activity.ForgotActivity;
import com.brisatro.mentastudio.app.application.ApplicationConfig;
import com.brisatro.mentastudio.app.dialog.CustomMessageDialogFragment;
import com.brisatro.mentastudio.app.fragment.ParentFragment;
import com.brisatro.mentastudio.app.interfaces.CommonInterfaces;
import com.brisatro.mentastudio.app.interfaces.NavigationInterface;
import com.brisatro.mentastudio.app.logs.Buzlog;
import com.brisatro.mentastudio.app.server.RestApiImplementation.UserRestUtil;

public class PasswordFragment extends ParentFragment implements CommonInterfaces.UpdatePassword,CommonInterfaces.DialogInterface {

    public static final String TAG = "ProfileFragment";
    TextView showPassword;
    TextView forgot;
    EditText passwordCurrent;
    EditText passwordNew;
    EditText passwordNewTwo;
    /**
     * Holds the result of the last update. onDialogPositiveClick reads it, so on success the
     * screen closes after the message, and on failure it stays open for another try.
     */
    boolean changed=false;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The arguments must hold a serializable under "NAV". If getArguments() returns null, this
        // line throws before any view is inflated.
        navigation = (NavigationInterface) getArguments().getSerializable(
                "NAV");
        View rootView = inflater.inflate(R.layout.fragment_password, container,
                false);

        // Every field below must be assigned before setForgot and setShowPassword run, because
        // both use these references directly.
        showPassword = (TextView) rootView.findViewById(R.id.password_swicth);
        passwordCurrent = (EditText) rootView.findViewById(R.id.password_current_password);
        passwordNew  = (EditText) rootView.findViewById(R.id.password_new);
        passwordNewTwo  = (EditText) rootView.findViewById(R.id.password_new_two);
        forgot  = (TextView) rootView.findViewById(R.id.password_forgotpassword);

        // Fuentes
        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(),
                "SourceSansPro-Light.ttf");
        // The same light typeface is applied to each text view here and applied again after each
        // input-type change in setShowPassword.
        passwordCurrent.setTypeface(tf);
        passwordNew.setTypeface(tf);
        passwordNewTwo.setTypeface(tf);
        showPassword.setTypeface(tf);
        forgot.setTypeface(tf);
        // Configuracion general
        ApplicationConfig.setupUI(
                rootView.findViewById(R.id.password_layout_general), getActivity());
        // Must run after forgot is assigned, since it sets that view's text and movement method.
        setForgot();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs in onResume rather than onCreateView because setShowPassword looks up the toggle
        // through getView(), which is only non-null once onCreateView has returned. Each resume
        // replaces the listeners set earlier, since setOn...Listener keeps a single listener.
        setShowPassword();
    }

    /**
     * Makes the whole string clickable. The span runs from 0 to length, so a 20-character string
     * is one span over [0, 20), and any tap on the text opens ForgotActivity.
     */
    private void setForgot(){
        String sForgot = getString(R.string.login_forgot_password);

        int span1_start = 0;
        int span1_end = sForgot.length();

        SpannableStringBuilder spanTxt = new SpannableStringBuilder();
        spanTxt.append(sForgot);
        spanTxt.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent mIntent = new Intent(getActivity(), ForgotActivity.class);
                startActivity(mIntent);
            }
        }, span1_start, span1_end, 0);

        // Without LinkMovementMethod, taps on the TextView are not passed to the ClickableSpan,
        // and onClick never runs.
        forgot.setMovementMethod(LinkMovementMethod.getInstance());
        forgot.setText(spanTxt, TextView.BufferType.SPANNABLE);
    }
    /**
     * The same view id is cast to Switch when SDK_INT is above KITKAT_WATCH (API 20), so API 21
     * and up, and to CheckBox below that. If the inflated widget is of the other type, the cast
     * throws ClassCastException. Both branches register identical logic.
     */
    private void setShowPassword() {
        // The typeface is set again after every setInputType because switching to a password
        // variation makes the TextView use a monospace font. setSelection moves the cursor back to
        // the end of the text after the type change.
        final Typeface tf = Typeface.createFromAsset(ApplicationConfig
                .getAppContext().getAssets(), "SourceSansPro-Light.ttf");
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
            final Switch mSwitch = (Switch) getView().findViewById(
                    R.id.login_show_password_check);
            mSwitch.setTypeface(tf);
            mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView,
                                             boolean isChecked) {
                    // Checked means visible: all three fields get
                    // TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, so the toggle always affects them
                    // together.
                    if (isChecked) {
                        passwordCurrent.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                                | InputType.TYPE_CLASS_TEXT);
                        passwordCurrent.setTypeface(tf);
                        passwordCurrent.setSelection(passwordCurrent.getText()
                                .length());

                        passwordNew.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                                | InputType.TYPE_CLASS_TEXT);
                        passwordNew.setTypeface(tf);
                        passwordNew.setSelection(passwordNew.getText()
                                .length());

                        passwordNewTwo.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                                | InputType.TYPE_CLASS_TEXT);
                        passwordNewTwo.setTypeface(tf);
                        passwordNewTwo.setSelection(passwordNewTwo.getText()
                                .length());
                    } else {
                        // Both states combine their password variation with TYPE_CLASS_TEXT.
                        passwordCurrent.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
                                | InputType.TYPE_CLASS_TEXT);
                        passwordCurrent.setTypeface(tf);
                        passwordCurrent.setSelection(passwordCurrent.getText()
                                .length());

                        passwordNew.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
                                | InputType.TYPE_CLASS_TEXT);
                        passwordNew.setTypeface(tf);
                        passwordNew.setSelection(passwordNew.getText()
                                .length());

                        passwordNewTwo.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
                                | InputType.TYPE_CLASS_TEXT);
                        passwordNewTwo.setTypeface(tf);
                        passwordNewTwo.setSelection(passwordNewTwo.getText()
                                .length());
                    }
                }
            });
            // Tapping the label flips the toggle. setChecked triggers the listener above, so label
            // and toggle stay in step.
            showPassword.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSwitch.setChecked(!mSwitch.isChecked());
                }
            });
        } else {
            // Older-API branch: same behaviour as the Switch branch, using a CheckBox found under
            // the same id.
            final CheckBox mCheck = (CheckBox) getView().findViewById(
                    R.id.login_show_password_check);
            mCheck.setTypeface(tf);
            mCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                public void onCheckedChanged(CompoundButton buttonView,
                                             boolean isChecked) {
                    if (isChecked) {
                        passwordCurrent.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                                | InputType.TYPE_CLASS_TEXT);
                        passwordCurrent.setTypeface(tf);
                        passwordCurrent.setSelection(passwordCurrent.getText()
                                .length());

                        passwordNew.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                                | InputType.TYPE_CLASS_TEXT);
                        passwordNew.setTypeface(tf);
                        passwordNew.setSelection(passwordNew.getText()
                                .length());

                        passwordNewTwo.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                                | InputType.TYPE_CLASS_TEXT);
                        passwordNewTwo.setTypeface(tf);
                        passwordNewTwo.setSelection(passwordNewTwo.getText()
                                .length());
                    } else {
                        passwordCurrent.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
                                | InputType.TYPE_CLASS_TEXT);
                        passwordCurrent.setTypeface(tf);
                        passwordCurrent.setSelection(passwordCurrent.getText()
                                .length());

                        passwordNew.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
                                | InputType.TYPE_CLASS_TEXT);
                        passwordNew.setTypeface(tf);
                        passwordNew.setSelection(passwordNew.getText()
                                .length());

                        passwordNewTwo.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
                                | InputType.TYPE_CLASS_TEXT);
                        passwordNewTwo.setTypeface(tf);
                        passwordNewTwo.setSelection(passwordNewTwo.getText()
                                .length());
                    }
                }
            });
            showPassword.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCheck.setChecked(!mCheck.isChecked());
                }
            });
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Ponemos que tiene menu
        setHasOptionsMenu(true);
    }

    public @Override
    void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears whatever items are already in the menu before inflating ok_menu, so only this
        // screen's actions show.
        menu.clear();
        inflater.inflate(R.menu.ok_menu, menu);
    }

    public @Override
    boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        int id = item.getItemId();

        // Only action_done is handled here. Every other item goes to super, and its result is
        // returned unchanged.
        if (id == (R.id.action_done)) {
            updatePassword();
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    /**
     * Checks the fields in order: current, new, confirmation. Because each check is guarded by
     * valido &&, validateEdit is not called once a field fails. If the current password fails,
     * neither new field is checked, so only the first failing field gets its message.
     */
    private void updatePassword(){

        boolean valido = true;
         if(valido && ApplicationConfig.validateEdit(passwordCurrent, getString(R.string.password_error_current))){
            valido = true;
        }else{
            valido =false;
        }

        if(valido && ApplicationConfig.validateEdit(passwordNew, getString(R.string.password_error_new))){
            valido = true;
        }else{
            valido =false;
        }

        if(valido && ApplicationConfig.validateEdit(passwordNewTwo, getString(R.string.password_error_new_two))){
            valido = true;
        }else{
            valido =false;
        }

        if(valido){

            // The comparison is case-sensitive, so "Secret1" and "SECRET1" do not match. Only the
            // passwordNew text is sent.
            if(!passwordNew.getText().toString().equals(passwordNewTwo.getText().toString())){
                // A mismatch puts the error on the confirmation field and sends no request.
                passwordNewTwo.setError(getString(R.string.password_error_noequal));
            }else {

                // Sends the current password and passwordNew, passing this fragment as the
                // CommonInterfaces.UpdatePassword callback.
                new UserRestUtil().updatePassword(passwordCurrent.getText().toString(), passwordNew.getText().toString(), this);
            }
        }


    }

    /**
     * Logs the result, hides the keyboard, and shows a one-button message dialog with this
     * fragment as its listener. true gives the success title and message; false gives the error
     * pair.
     */
    @Override
    public void onUpdateForgotPassword(boolean result) {

        Buzlog.i(TAG, String.valueOf(result));

        CustomMessageDialogFragment newFragment = new CustomMessageDialogFragment();
        Bundle args = new Bundle();

        ApplicationConfig.hideSoftKeyboard(getActivity());
        if(result){
            args.putSerializable("title",getString(R.string.common_message_title));
            args.putSerializable("message",getString(R.string.password_msg_update));
        }else{
            args.putSerializable("title",getString(R.string.common_message_error_title));
            args.putSerializable("message",getString(R.string.password_error_update));
        }

        newFragment.setShowCancelButton(false);
        newFragment.setArguments(args);
        newFragment.setListener(this);
        newFragment.show(getFragmentManager(), "");
        // Set after show() so that the positive click, which only happens once the dialog is up,
        // sees the outcome of this update.
        changed=result;


    }

    /**
     * Pops the back stack immediately only after a successful change. After a failure the form
     * stays open with its current input.
     */
    @Override
    public void onDialogPositiveClick(CustomMessageDialogFragment dialog) {

        if(changed){
            getFragmentManager().popBackStackImmediate();
        }
    }

    @Override
    public void onDialogNegativeClick(CustomMessageDialogFragment dialog) {

    }
}
