/*
 * Collects an email address for a password reset. The ok menu item runs doForgot, which checks the
 * address with ApplicationConfig.validateEmail and, if it passes, sends it through
 * UserRestUtil.forgotPassword with this fragment as callback. onForgotDone then shows a message
 * dialog reporting success or failure.
 */
package com.brisatro.mentastudio.app.fragment.profile;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brisatro.mentastudio.app.R;
import com.brisatro.mentastudio.app.application.ApplicationConfig;
import com.brisatro.mentastudio.app.dialog.CustomMessageDialogFragment;
import com.brisatro.mentastudio.app.fragment.ParentFragment;
import com.brisatro.mentastudio.app.interfaces.CommonInterfaces;
import com.brisatro.mentastudio.app.interfaces.NavigationInterface;
import com.brisatro.mentastudio.app.server.RestApiImplementation.UserRestUtil;

public class ForgotPasswordFragment extends ParentFragment implements
		CommonInterfaces.ForgotPassword{

	public static final String TAG = "ForgotPasswordFragment";
	TextView info;
	EditText email;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		super.onCreateView(inflater, container, savedInstanceState);
		// Navigation comes from the "NAV" argument, so the fragment must be created with that
		// argument.
		navigation = (NavigationInterface) getArguments().getSerializable("NAV");
		View rootView = inflater.inflate(R.layout.fragment_forgot, container,
				false);

		info = (TextView) rootView.findViewById(R.id.forgot_info);

		email = (EditText) rootView.findViewById(R.id.forgot_email);

		Typeface tf = Typeface.createFromAsset(getActivity().getAssets(),
				"SourceSansPro-Light.ttf");
		Typeface.createFromAsset(getActivity().getAssets(),
				"SourceSansPro-Regular.ttf");
	
		info.setTypeface(tf);
		
		email.setTypeface(tf);
	

		ApplicationConfig.setupUI(rootView.findViewById(R.id.forgot_layout_general),
				getActivity());
		return rootView;
	}



	private void doForgot() {

		// valido starts true, so the outcome is just validateEmail's result, which is given the
		// login error text for the email field.
		boolean valido = true;

	
		if (valido && ApplicationConfig.validateEmail(email, getString(R.string.login_error_email)))
			valido = true;
		else
			valido = false;

		

		if (valido) {

			// The reply arrives through onForgotDone.
			new UserRestUtil().forgotPassword(email.getText().toString(),this);
		}

	}


	/**
	 * true selects the common title with forgot_result_ok; false selects the error title with
	 * forgot_result_error. Both are passed to the dialog under the "title" and "message" keys,
	 * with no cancel button.
	 */
	public void onForgotDone(boolean result) {
		
		CustomMessageDialogFragment newFragment = new CustomMessageDialogFragment();
		Bundle args = new Bundle();
		if (result) {
			args.putSerializable("title",getString(R.string.common_message_title));
			args.putSerializable("message",getString(R.string.forgot_result_ok));
		}else {
			args.putSerializable("title",getString(R.string.common_message_error_title));
			args.putSerializable("message",getString(R.string.forgot_result_error));
			
		}
		newFragment.setShowCancelButton(false);
		newFragment.setArguments(args);
		newFragment.show(getFragmentManager(), "");
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Needed so onCreateOptionsMenu builds the ok menu for this fragment.
		setHasOptionsMenu(true);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

		// inflate ok menu
		menu.clear();
		// menu.clear above removes items added elsewhere, so only ok_menu items show.
		inflater.inflate(R.menu.ok_menu, menu);
		
	
	}

	/**
	 * Event Handling for Individual menu item selected Identify single menu
	 * item by it's id
	 * */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		boolean handled = false;

		// Only the done item is handled here; every other item goes to super.
		if (item.getItemId() == R.id.action_done) {

			doForgot();
			handled = true;
		} else {
			handled = super.onOptionsItemSelected(item);
		}

		return handled;
	}


	
}
