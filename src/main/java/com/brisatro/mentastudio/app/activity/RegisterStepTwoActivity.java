/*
 * Runs the second registration screen, which completes the User handed over by RegisterActivity
 * with name, surname, sex, birthdate and password. Sex and birthday are filled from a list dialog
 * and a date picker through the onItemClick and setDateSet callbacks, the terms switch can be
 * toggled from its text, and a switch or checkbox reveals the password. A tap on register runs
 * nextStep, which validates the fields and checks the email again. onCheckEmailDone then copies
 * the fields into mUser and calls register, and onRegisterDone stores the returned user, links it
 * to the Parse installation and opens HomeActivity.
 */
package com.brisatro.mentastudio.app.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.brisatro.mentastudio.app.R;
import com.brisatro.mentastudio.app.application.ApplicationConfig;
import com.brisatro.mentastudio.app.data.Data;
import com.brisatro.mentastudio.app.dialog.CustomListDialogFragment;
import com.brisatro.mentastudio.app.dialog.CustomMessageDialogFragment;
import com.brisatro.mentastudio.app.enums.DialogType;
import com.brisatro.mentastudio.app.fragment.datePicker.DatePickerFragment;
import com.brisatro.mentastudio.app.interfaces.CommonInterfaces;
import com.brisatro.mentastudio.app.logs.Buzlog;
import com.brisatro.mentastudio.app.model.User;
import com.brisatro.mentastudio.app.server.RestApiImplementation.UserRestUtil;
import com.brisatro.mentastudio.app.util.StringUtil;
import com.parse.ParseInstallation;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterStepTwoActivity extends BaseActivity implements CommonInterfaces.DialogListInterface, CommonInterfaces.DatePickerInterface, CommonInterfaces.Register, CommonInterfaces.CheckEmail, View.OnClickListener {
	
	private static final String TAG = "LoginActivity";
	
	Button register;
	EditText name, surname;
	EditText password;
	TextView sex, birthday;
	Switch mTerms;
	ImageView back;
	TextView mTermsText, showPassword;	
	
	/**
	 * The User received from RegisterActivity; it already holds the email and gets the remaining
	 * fields just before registration.
	 */
	User mUser;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_steptwo);		
		Typeface light=Typeface.createFromAsset(getAssets(), "SourceSansPro-Light.ttf");
		Typeface regular=Typeface.createFromAsset(getAssets(), "SourceSansPro-Regular.ttf");
		
		showPassword=(TextView)findViewById(R.id.register_swicth);		
		mTerms=(Switch)findViewById(R.id.register_ck_terms);
		name=(EditText)findViewById(R.id.register_name);
		surname=(EditText)findViewById(R.id.register_surname);
		sex=(TextView) findViewById(R.id.register_sex);
		birthday=(TextView)findViewById(R.id.register_birthday);
		register=(Button)findViewById(R.id.register_btn_end);
		mTermsText=(TextView)findViewById(R.id.register_ck_terms_text);
		password=(EditText)findViewById(R.id.register_password);
		TextView title=(TextView)findViewById(R.id.navigation_title);
		title.setText(getString(R.string.register_title));
		
		name.setTypeface(light);
		surname.setTypeface(light);
		sex.setTypeface(light);
		birthday.setTypeface(light);
		register.setTypeface(regular);
		mTermsText.setTypeface(regular);
		password.setTypeface(light);		
		
		back=(ImageView)findViewById(R.id.navigation_back);
		back.setOnClickListener(this);
		register.setOnClickListener(this);
		sex.setOnClickListener(this);
		birthday.setOnClickListener(this);
		
		setTermsLink();
		setShowPassword();
		ApplicationConfig.setupUI(findViewById(R.id.register_layout_general), this);
		
		// Requires the launching intent to carry extras with a serializable User under "user";
		// with no extras, getExtras returns null and this line throws.
		mUser = (User)getIntent().getExtras().getSerializable("user");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// The success path in onRegisterDone opens HomeActivity without re-enabling the button, so
		// returning to this screen turns it back on here.
		register.setEnabled(true);
	}
		
	/**
	 * On API levels above KITKAT_WATCH the view login_show_password_check is cast to Switch, on
	 * older ones to CheckBox, so the layout must supply the matching type. Both branches attach
	 * the same listeners, and a tap on the showPassword label flips the control, which then fires
	 * its change listener.
	 */
	private void setShowPassword() {
		final Typeface light=Typeface.createFromAsset(getAssets(), "SourceSansPro-Light.ttf");
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
			final Switch mSwitch = (Switch) findViewById(R.id.login_show_password_check);
			mSwitch.setTypeface(light);
			mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) {
						// Changing the input type to or from a password variation replaces the
						// typeface, so light is applied again. The cursor is also moved back to the
						// end of the text.
						password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
						password.setTypeface(light);
						password.setSelection(password.getText().length());
					}
					else {
						password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
						password.setTypeface(light);
						password.setSelection(password.getText().length());
					}
				}
				
			});
			
			showPassword.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {					
					mSwitch.setChecked(!mSwitch.isChecked());
				}
			});
		}
		else {
			final CheckBox mCheck = (CheckBox) findViewById(R.id.login_show_password_check);
			mCheck.setTypeface(light);
			mCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
					password.setTypeface(light);
					password.setSelection(password.getText().length());
				}
				else {
					password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
					password.setTypeface(light);
					password.setSelection(password.getText().length());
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
	
	/**
	 * Only the last 19 characters of register_terms, the length of "Condiciones Legales", become a
	 * link to TermsActivity, so the string must end with that phrase; a 50-character text gets a
	 * span from 31 to 50. A text shorter than 19 characters gives a negative start, which setSpan
	 * rejects with an exception.
	 */
	public void setTermsLink() {	
		String sTerms = getString(R.string.register_terms);
		int spanStart = sTerms.length() - "Condiciones Legales".length();
		int spanEnd = sTerms.length();
		
		SpannableStringBuilder spanTxt = new SpannableStringBuilder();
		spanTxt.append(sTerms);
		spanTxt.setSpan(new ClickableSpan() {
		    @Override
		    public void onClick(View widget) {
		    	Intent intent = new Intent(RegisterStepTwoActivity.this, TermsActivity.class);
		        startActivity(intent);
		    }
		}, spanStart, spanEnd, 0);
		
		// LinkMovementMethod lets the ClickableSpan receive taps; the click listener set below
		// sends taps on the text to onClick, which flips the terms switch.
		mTermsText.setMovementMethod(LinkMovementMethod.getInstance());
		mTermsText.setText(spanTxt, TextView.BufferType.SPANNABLE);
		mTermsText.setOnClickListener(this);
	}

	
	
	@Override
	public void onClick(View v) {		
		if (v.getId() == register.getId()) nextStep();
		if (v.getId() == back.getId()) goBack();
		if (v.getId() == mTermsText.getId()) onTermsTextClick();		
		if (v.getId() == sex.getId()) selectSex();
		if (v.getId() == birthday.getId()) onBirthdayClick();
	}

	
	/**
	 * Hides the keyboard, then lists the register_gender entries with this activity as listener,
	 * so the choice returns through onItemClick. The argument Bundle stays empty.
	 */
	public void selectSex() {		
		ApplicationConfig.hideSoftKeyboard(this);
		
		CustomListDialogFragment newFragment = new CustomListDialogFragment();
		Bundle args = new Bundle();			
		newFragment.setListener(this);
		newFragment.setArguments(args);
		newFragment.setData(R.array.register_gender);
    	newFragment.show(getSupportFragmentManager(), "");
	}	

	@Override
	public void onItemClick(String itemSelected, int position, DialogType type) {
		sex.setText(itemSelected);		
	}

	/**
	 * The picker opens on the current date moved back 18 years, that is the same day and month 18
	 * years earlier; the chosen date returns through setDateSet.
	 */
	private void onBirthdayClick() {
		ApplicationConfig.hideSoftKeyboard(this);
		
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.YEAR, -18);
		Date mDate = new Date(calendar.getTimeInMillis());		
		
		DatePickerFragment newFragment = new DatePickerFragment();		
    	newFragment.setListener(this);
    	newFragment.setDate(mDate);    	
    	newFragment.show(getSupportFragmentManager(), "datePicker");		
	}
	
	@Override
	public void setDateSet(int year, int month, int day, String completeDateAsISO) {
		birthday.setText(completeDateAsISO);
	}
	
	public void onTermsTextClick() {
		mTerms.setChecked(!mTerms.isChecked());
	}
	
	/**
	 * Checks run in order, and the first failure skips the rest, so at most one error is reported.
	 * The password must be 4 to 100 characters, and 4 is also the format argument of its message.
	 * The button is disabled before validating so repeated taps cannot start several email checks
	 * and registrations. Every path that stays on this screen enables it again: invalid input, email
	 * already taken, a failed registration, and onResume.
	 */
	private void nextStep() {
		register.setEnabled(false);
		boolean valido = true;
		if (valido) {
			if (ApplicationConfig.validateEdit(name, getString(R.string.register_error_name))) valido = true;
			else valido = false;
		}
		if (valido) {
			if (ApplicationConfig.validateEdit(surname, getString(R.string.register_error_surname))) valido = true;
			else valido = false;
		}
		if (valido) {
			// validateEdit is also applied to the sex and birthday TextViews, whose text is set
			// only by the dialogs.
			if (ApplicationConfig.validateEdit(sex, getString(R.string.register_error_option))) valido = true;
			else valido = false;
		}
		if (valido) {
			if (ApplicationConfig.validateEdit(birthday, getString(R.string.register_error_option))) valido = true;
			else valido = false;
		}
		if (valido) {
			if (ApplicationConfig.validateCheck(mTerms, getString(R.string.register_error_terms), getSupportFragmentManager())) valido = true;
			else valido = false;
		}		
		if (valido) {
			if (ApplicationConfig.validateEdit(password, getString(R.string.register_error_password, 4), 4, 100)) valido = true;
			else valido = false;
		}
		
		if (valido) {	
			// The email has no field on this screen, so the address stored in mUser by the first
			// screen is checked again just before registering.
			new UserRestUtil().checkEmail(mUser.getEmail().toString(), this);			
		} else {
			register.setEnabled(true);
		}
		
	}
	
	@Override
	public void onCheckEmailDone(boolean result) {
		try {
			if (!result) {
				mUser.setName(name.getText().toString());
				mUser.setSurname(surname.getText().toString());
				mUser.setSex(sex.getText().toString());
				mUser.setBirthdate(birthday.getText().toString());
				mUser.setPasswod(password.getText().toString());
				
				new UserRestUtil().register(mUser, this);
			}
			else {
				CustomMessageDialogFragment newFragment = new CustomMessageDialogFragment();				
				Bundle args = new Bundle();
				args.putSerializable("title", getString(R.string.register_email_dialog_title));
				args.putSerializable("message", getString(R.string.register_email_dialog_message));
				newFragment.setShowCancelButton(false);
				newFragment.setArguments(args);
		    	newFragment.show(getSupportFragmentManager(), "");
				register.setEnabled(true);
			}
		} catch(IllegalStateException e) {
			Buzlog.e(TAG, e.getMessage());
		}
	}

	@Override
	public void onRegisterDone(String result) {
		String errorMessage = "";
		try {
			JSONObject json = new JSONObject(result);
			errorMessage = json.getString("message");
			if (!(json.getInt("status") == 1)) throw new Exception("error de registro");
						
			//Cargar usuario
			User user = new User(json.getJSONObject("content"));
			user.setActive(true);
			Data.insertUpdateUser(user);
			
			//Cargar el id de usuario
			ParseInstallation.getCurrentInstallation().put("id_usuario", user.getId());
			ParseInstallation.getCurrentInstallation().saveInBackground();
			ApplicationConfig.setStringProperty("EMAIL", user.getEmail());
			ApplicationConfig.setCurrentUser(user);
			
			ArrayList<String> ids = new ArrayList<String>();
			ids.add("-1");			
			Data.deletePays(ids);
			Data.deleteWallet();
			Data.deleteTickets(ids);
			
			// Success opens HomeActivity without finishing this activity or enabling the button;
			// onResume turns it back on if the user returns.
			Intent mIntent = new Intent(RegisterStepTwoActivity.this, HomeActivity.class);        
    		startActivity(mIntent);
    		
		} catch(JSONException e) {
			Buzlog.e(TAG, e.getMessage());
			e.printStackTrace();			
			CustomMessageDialogFragment newFragment = new CustomMessageDialogFragment();			
			Bundle args = new Bundle();
			args.putSerializable("title", getString(R.string.common_message_error_title));
			args.putSerializable("message", getString(R.string.register_error_generic));
			newFragment.setShowCancelButton(false);
			newFragment.setArguments(args);
	    	newFragment.show(getSupportFragmentManager(), "");
	    	register.setEnabled(true);
		} catch (Exception e) {
			Buzlog.e(TAG, e.getMessage());
			e.printStackTrace();
			CustomMessageDialogFragment newFragment = new CustomMessageDialogFragment();			
			Bundle args = new Bundle();
			if (StringUtil.isNull(errorMessage)) errorMessage = getString(R.string.register_error_generic);
			args.putSerializable("title", getString(R.string.common_message_error_title));
			args.putSerializable("message", errorMessage);
			newFragment.setShowCancelButton(false);
			newFragment.setArguments(args);
	    	newFragment.show(getSupportFragmentManager(), "");
	    	register.setEnabled(true);
		}
				
	}
	
	public void goBack() {
		onBackPressed();		
	}
}
