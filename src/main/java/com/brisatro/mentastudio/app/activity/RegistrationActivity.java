/*
 * Collects sign-up details through a data-bound layout, validates them and registers the user in
 * two server steps. attempRegistration runs checkFields and then asks UserRestUtil to check the
 * email. onCheckEmailDone either builds a User from the form and calls register (false result) or
 * shows a message dialog (true result). onRegisterDone parses the JSON reply: on status 1 it
 * stores the user, links the Parse installation, clears earlier session data and opens the main
 * screen, and otherwise it shows an error dialog. The birthday field opens a date picker that
 * reports back through setDateSet, and the password field toggles visibility when its right-hand
 * icon is touched.
 */
package com.brisatro.mentastudio.app.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.brisatro.mentastudio.app.R;
import com.brisatro.mentastudio.app.application.ApplicationConfig;
import com.brisatro.mentastudio.app.data.Data;
import com.brisatro.mentastudio.app.databinding.ActivityRegistrationBinding;
import com.brisatro.mentastudio.app.dialog.CustomMessageDialogFragment;
import com.brisatro.mentastudio.app.fragment.datePicker.DatePickerFragment;
import com.brisatro.mentastudio.app.interfaces.CommonInterfaces;
import com.brisatro.mentastudio.app.logs.Buzlog;
import com.brisatro.mentastudio.app.model.User;
import com.brisatro.mentastudio.app.server.RestApiImplementation.UserRestUtil;
import com.brisatro.mentastudio.app.usescases.general.ActivityGlobalAbstract;
import com.brisatro.mentastudio.app.usescases.mentamain.MentaMainActivity;
import com.brisatro.mentastudio.app.util.StringUtil;
import com.parse.ParseInstallation;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class RegistrationActivity extends ActivityGlobalAbstract implements CommonInterfaces.DatePickerInterface ,CommonInterfaces.Register,CommonInterfaces.CheckEmail {


    private static final String TAG="RegistrationActivity";

    private ActivityRegistrationBinding mBinding;
    /**
     * Starts true and changes only through setFemale; onCheckEmailDone reads it to decide which
     * radio label's text is sent as the user's sex.
     */
    public ObservableBoolean isFemale=new ObservableBoolean(true);
    /**
     * Mirrors whether the password is currently shown in plain text; the touch listener below
     * keeps it in step with the field's transformation method.
     */
    public ObservableBoolean isPassVisible=new ObservableBoolean(false);


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding= DataBindingUtil.setContentView(this, R.layout.activity_registration);
        mBinding.setPresenter(this);



        // Gaining focus opens the picker just as a click does, so keyboard or tab navigation also
        // leads to the dialog; losing focus does nothing.
        mBinding.registerBirthday.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    onBirthdayClick();
                }
            }
        });

        mBinding.registerPassword.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Index 2 of getCompoundDrawables is the right-hand drawable, in the Android order
                // left, top, right, bottom.
                final int DRAWABLE_RIGHT = 2;

                if(event.getAction() == MotionEvent.ACTION_UP) {
                    // Only a release inside the rightmost strip, as wide as the drawable, counts;
                    // for a 600px field with a 48px icon that is x >= 552.
                    if(event.getX() >= (mBinding.registerPassword.getWidth() - mBinding.registerPassword.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                        if(mBinding.registerPassword.getTransformationMethod() instanceof PasswordTransformationMethod){
                            mBinding.registerPassword.setTransformationMethod(new HideReturnsTransformationMethod());
                            isPassVisible.set(true);
                        }else{
                            mBinding.registerPassword.setTransformationMethod(new PasswordTransformationMethod());
                            isPassVisible.set(false);
                        }
                        // Consuming the event keeps the icon tap from also moving the cursor;
                        // every other touch returns false so normal editing still works.
                        return true;
                    }
                }
                return false;
            }
        });

        findViewById(R.id.navigation_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });



        setTermsLink();

    }

    /**
     * Makes the trailing phrase of the terms text tappable so that it opens TermsActivity.
     */
    public void setTermsLink(){
        String sTerms=mBinding.registerCkTermsText.getText().toString();
        // The span covers the last 18 characters, the length of "condiciones de uso", so the
        // layout text must end with that phrase; a 50-character text gives a span of 32 to 50.
        int spanStart=(sTerms.length()-"condiciones de uso".length());
        int spanEnd=sTerms.length();
        SpannableStringBuilder spanTxt=new SpannableStringBuilder();
        spanTxt.append(sTerms);
        spanTxt.setSpan(new ClickableSpan(){
                            @Override public void onClick(View widget) {
                                Intent intent=new Intent(RegistrationActivity.this,TermsActivity.class);
                                startActivity(intent);
                            }
                        }, spanStart, spanEnd, 0);

        // Without LinkMovementMethod the TextView never passes taps to the ClickableSpan.
        mBinding.registerCkTermsText.setMovementMethod(LinkMovementMethod.getInstance());
        mBinding.registerCkTermsText.setText(spanTxt, TextView.BufferType.SPANNABLE);
    }

        /*******************************************************
     * Datepicker handler to show datepickerDialog *
     *******************************************************/
    public void onBirthdayClick(){
        ApplicationConfig.hideSoftKeyboard(this);
        Calendar calendar=Calendar.getInstance();
        // The picker opens on the date exactly 18 years before today.
        calendar.add(Calendar.YEAR, -18);
        Date mDate= new Date(calendar.getTimeInMillis());
        DatePickerFragment newFragment = new DatePickerFragment();
        newFragment.setListener(this);
        newFragment.setDate(mDate);
        newFragment.show(getSupportFragmentManager(), "datePicker");
    }

    /******************************************************
     * This method go through al EditText and CheckBox to check the values. When
     * finish, returns the errorvalue is set(true or false)
     *******************************************************/
    public boolean checkFields(){
        // Because of the && chain, each check runs only while the earlier ones have passed, so
        // only the first failing field is flagged, in the order email, name, birthday, terms,
        // password.
        boolean valido=true;

        valido=valido && ApplicationConfig.validateEdit(mBinding.registerMail, getString(R.string.register_error_email));
        valido=valido && ApplicationConfig.validateEdit(mBinding.registerName, getString(R.string.register_error_name));
        valido=valido && ApplicationConfig.validateEdit(mBinding.registerBirthday, getString(R.string.register_error_option));
        valido=valido && ApplicationConfig.validateCheck(mBinding.registerCkTerms,getString(R.string.register_error_terms),getSupportFragmentManager());
        // The same 4 that is formatted into the error message is also passed as an argument,
        // together with 100.
        valido=valido && ApplicationConfig.validateEdit(mBinding.registerPassword,getString(R.string.register_error_password,"4"),4,100);

        return valido;
    }
    public void setFemale(boolean isFemale){
        this.isFemale.set(isFemale);
    }
    /*******************************************************
     * If the requiered fields are ok, we make an api call
     * to attemp an registration event
     *******************************************************/
    public void attempRegistration(){

        // If any check fails, no request is sent.
        if(checkFields()){
            UserRestUtil restUtil = new UserRestUtil();
            // The reply arrives in onCheckEmailDone, because this activity is passed as the
            // CheckEmail callback.
            restUtil.checkEmail(mBinding.registerMail.getText().toString(),this);
        }
    }

    /******************************************************
     * Callback event from datepickerFragment*
     * The date set from the fragment is handle here
     ******************************************************/
    @Override
    public void setDateSet(int year, int month, int day,String completeDateAsISO) {
        // The ISO string becomes the field's text, and onCheckEmailDone later sends that text as
        // the birthdate.
        mBinding.registerBirthday.setText(completeDateAsISO);
        // Clears any error left on the field by an earlier failed checkFields.
        mBinding.registerBirthday.setError(null);
    }

    @Override
    public void onCheckEmailDone(boolean result) {
        // IllegalStateException, which fragment transactions throw once the activity state is
        // saved, is only logged, so in that case neither the request nor the dialog happens.
        try {
            if (!result) {
                User mUser= new User();
                mUser.setName(mBinding.registerName.getText().toString());
                // Name and surname both take the single name field's text.
                mUser.setSurname(mBinding.registerName.getText().toString());
                // The value sent is the visible label text of the chosen radio button, not a code.
                mUser.setSex(isFemale.get()?mBinding.female.getText().toString():mBinding.male.getText().toString());
                mUser.setBirthdate(mBinding.registerBirthday.getText().toString());
                mUser.setPasswod(mBinding.registerPassword.getText().toString());

                mUser.setEmail(mBinding.registerMail.getText().toString());
                mUser.setCp(mBinding.registerCp.getText().toString());
                UserRestUtil restUtil = new UserRestUtil();
                // The server reply is handled in onRegisterDone.
                restUtil.register(mUser,this);
            } else {
                CustomMessageDialogFragment newFragment = new CustomMessageDialogFragment();
                Bundle args = new Bundle();
                args.putSerializable("title", getString(R.string.register_email_dialog_title));
                args.putSerializable("message", getString(R.string.register_email_dialog_message));
                newFragment.setShowCancelButton(false);
                newFragment.setArguments(args);
                newFragment.show(getSupportFragmentManager(), "");
            }
        } catch (IllegalStateException e) {
            Buzlog.e(TAG, e.getMessage());
        }
    }

    @Override
    public void onRegisterDone(String result) {

        // errorMessage is filled from the reply before the status is checked, so a rejected
        // registration can show the server's own text.
        String errorMessage="";
        try {
            JSONObject json=new JSONObject(result);

            // If "message" is missing, getString throws JSONException, and the generic error
            // dialog is shown.
            errorMessage=json.getString("message");

            // Only status 1 counts as success; any other value goes to the throw below.
            if (json.getInt("status")==1) {
                User user=new User(json.getJSONObject("content"));
                user.setActive(true);
                Data.insertUpdateUser(user);

                //EVENT PARSE
                ParseInstallation.getCurrentInstallation().put("id_usuario", user.getId());
                ParseInstallation.getCurrentInstallation().saveInBackground();

                ApplicationConfig.setStringProperty("EMAIL", user.getEmail());

                ApplicationConfig.setCurrentUser(user);
                //Delete previos session description
                ArrayList<String> ids=new ArrayList<String>();
                // Both deletePays and deleteTickets receive a list holding the single id "-1".
                ids.add("-1");
                Data.deletePays(ids);
                Data.deleteWallet();
                Data.deleteTickets(ids);
                startActivity(MentaMainActivity.class, null, true, true, null);
            } else {
                // Sends control to the general catch below, which shows the server message read
                // above.
                throw new Exception("error de registro");
            }
        } catch (JSONException e) {
            // Covers unparseable replies and missing keys, and always shows the generic text.
            Buzlog.e(TAG, e.getMessage());
            e.printStackTrace();
            CustomMessageDialogFragment newFragment = new CustomMessageDialogFragment();
            Bundle args = new Bundle();
            args.putSerializable("title", getString(R.string.common_message_error_title));
            args.putSerializable("message", getString(R.string.register_error_generic));
            newFragment.setShowCancelButton(false);
            newFragment.setArguments(args);
            newFragment.show(getSupportFragmentManager(),"");
        } catch (Exception e) {

            Buzlog.e(TAG, e.getMessage());
            e.printStackTrace();
            CustomMessageDialogFragment newFragment = new CustomMessageDialogFragment();
            Bundle args = new Bundle();
            // Falls back to the generic text when the server message is empty or null.
            if(StringUtil.isNull(errorMessage)){
                errorMessage=getString(R.string.register_error_generic);
            }
            args.putSerializable("title", getString(R.string.common_message_error_title));
            args.putSerializable("message", errorMessage);
            newFragment.setShowCancelButton(false);
            newFragment.setArguments(args);
            newFragment.show(getSupportFragmentManager(), "");

        }

    }
}
