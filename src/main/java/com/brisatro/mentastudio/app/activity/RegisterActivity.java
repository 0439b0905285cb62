/*
 * Runs the first registration screen, which collects only an email address. A tap on the register
 * button disables it, validates the field and asks UserRestUtil whether the address is taken. The
 * answer arrives in onCheckEmailDone, which either opens RegisterStepTwoActivity with a User
 * carrying the email or shows a dialog and enables the button again. The back arrow and the login
 * button leave this flow.
 */
package com.brisatro.mentastudio.app.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brisatro.mentastudio.app.R;
import com.brisatro.mentastudio.app.application.ApplicationConfig;
import com.brisatro.mentastudio.app.dialog.CustomMessageDialogFragment;
import com.brisatro.mentastudio.app.interfaces.CommonInterfaces;
import com.brisatro.mentastudio.app.logs.Buzlog;
import com.brisatro.mentastudio.app.model.User;
import com.brisatro.mentastudio.app.server.RestApiImplementation.UserRestUtil;

public class RegisterActivity extends BaseActivity implements CommonInterfaces.CheckEmail, View.OnClickListener {
	
	private static final String TAG = "LoginActivity";
	
	Button register, login;	
	TextView info;
	EditText email;
	ImageView back;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		
		Typeface light=Typeface.createFromAsset(getAssets(), "SourceSansPro-Light.ttf");
		Typeface regular=Typeface.createFromAsset(getAssets(), "SourceSansPro-Regular.ttf");
		
		login=(Button)findViewById(R.id.register_login);
		info=(TextView)findViewById(R.id.register_info);
		email=(EditText)findViewById(R.id.register_email);		
		register=(Button)findViewById(R.id.register_btn_steptwo);		
		TextView title=(TextView)findViewById(R.id.navigation_title);
		title.setText(getString(R.string.register_title));
		
		info.setTypeface(light);
		email.setTypeface(light);
		register.setTypeface(regular);
		login.setTypeface(regular);
		
		back=(ImageView)findViewById(R.id.navigation_back);
		back.setOnClickListener(this);
		login.setOnClickListener(this);
		register.setOnClickListener(this);
		ApplicationConfig.setupUI(findViewById(R.id.register_layout_general), this);
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == register.getId()) nextStep();
		if (v.getId() == back.getId()) goBack();
		if (v.getId() == login.getId()) goLogin();		
	}

	private void goLogin() {
		Intent mIntent = new Intent(this, LoginActivity.class);        
		startActivity(mIntent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// The success path in onCheckEmailDone starts the next screen without enabling the button
		// again, so coming back here turns it on.
		register.setEnabled(true);
	}
	
	private void nextStep() {
		// Disabled first so that repeated taps cannot start several email checks; invalid input
		// below and the email-taken branch of onCheckEmailDone both enable it again.
		register.setEnabled(false);		
		boolean valido = true;
		if (valido) {
			if (ApplicationConfig.validateEmail(email, getString(R.string.register_error_email))) valido = true;
			else valido = false;
		}
		
		if (valido) {
			new UserRestUtil().checkEmail(email.getText().toString(), this);
		} else {
			register.setEnabled(true);
		}
		
	}

	@Override
	public void onCheckEmailDone(boolean result) {
		if (!result) {
			User user = new User();
			user.setEmail(email.getText().toString());			
			
	        Intent mIntent = new Intent(this, RegisterStepTwoActivity.class);
	        // The User goes in as a serializable extra under "user", the key
	        // RegisterStepTwoActivity reads in its onCreate.
	        mIntent.putExtra("user", user);
	        startActivity(mIntent);
		}else {
			try {
				CustomMessageDialogFragment newFragment = new CustomMessageDialogFragment();				
				Bundle args = new Bundle();
				args.putSerializable("title", getString(R.string.register_email_dialog_title));
				args.putSerializable("message", getString(R.string.register_email_dialog_message));
				newFragment.setShowCancelButton(false);
				newFragment.setArguments(args);
		    	newFragment.show(getSupportFragmentManager(), "");
			} catch(IllegalStateException e) {
				Buzlog.e(TAG, e.getMessage());
			}
			
			register.setEnabled(true);
		}
	}

	private void setLogin() {
	}
	
	
	public void goBack() {
		onBackPressed();
	}
	

}
