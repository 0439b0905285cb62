/*
 * Edits the current user's bank details: bank name, a 24-character account code, an ID document
 * number and a PayPal email. The fields are filled from ApplicationConfig's current user. The done
 * action validates them, runs check-digit validation on the 20 digits after the first four
 * characters of the account code and, if all checks pass, sends the user to the server through
 * UserRestUtil. The response becomes the new current user and opens a confirmation dialog whose
 * positive button leaves the screen. The PayPal button asks whether the app and PayPal emails
 * match and opens the verify or the add PayPal screen accordingly.
 */
package com.brisatro.mentastudio.app.fragment.profile;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brisatro.mentastudio.app.R;
import com.brisatro.mentastudio.app.application.ApplicationConfig;
import com.brisatro.mentastudio.app.data.Data;
import com.brisatro.mentastudio.app.dialog.CustomMessageDialogFragment;
import com.brisatro.mentastudio.app.enums.DialogType;
import com.brisatro.mentastudio.app.enums.FragmentType;
import com.brisatro.mentastudio.app.fragment.ParentFragment;
import com.brisatro.mentastudio.app.interfaces.CommonInterfaces;
import com.brisatro.mentastudio.app.interfaces.NavigationInterface;
import com.brisatro.mentastudio.app.logs.Buzlog;
import com.brisatro.mentastudio.app.model.User;
import com.brisatro.mentastudio.app.server.RestApiImplementation.UserRestUtil;
import com.brisatro.mentastudio.app.util.StringUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class BankDataFragment extends ParentFragment implements CommonInterfaces.UpdateUser, CommonInterfaces.DialogInterface, View.OnClickListener{

	private static final String TAG = "BankDataFragment";
	EditText bankName;
	EditText bankIban;
	EditText bankDni;
	EditText bankPaypal;

	/**
	 * Current user when the view is created; saveData writes the edited fields into it, and
	 * onUpdateUser replaces it with the server's copy.
	 */
	User mUser;
	/**
	 * Set after a successful update; only then does a positive click on a non-PayPal dialog pop
	 * the back stack.
	 */
	boolean changed=false;
	boolean clickBankAccount=true;
	Button paypal;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		navigation = (NavigationInterface) getArguments().getSerializable("NAV");
		mUser=ApplicationConfig.getCurrentUser();

		View mView = inflater.inflate(R.layout.fragment_bank_data, container, false);
		Typeface light = Typeface.createFromAsset(getActivity().getAssets(),"SourceSansPro-Light.ttf");
		Typeface.createFromAsset(getActivity().getAssets(),"SourceSansPro-Regular.ttf");

		bankName = (EditText)mView.findViewById(R.id.bank_name);
		bankIban= (EditText)mView.findViewById(R.id.bank_iban);
		bankDni= (EditText)mView.findViewById(R.id.bank_dni);
		bankPaypal= (EditText)mView.findViewById(R.id.bank_paypal);

		paypal=(Button)mView.findViewById(R.id.bank_btn_paypal);
		TextView bankInfo=(TextView)mView.findViewById(R.id.bank_info);
		TextView bankExample=(TextView)mView.findViewById(R.id.bank_example);
		TextView bankExampleAccount=(TextView)mView.findViewById(R.id.bank_example_account);
		TextView bankExampleTwo=(TextView)mView.findViewById(R.id.bank_example_2);
		LinearLayout layout=(LinearLayout)mView.findViewById(R.id.bank_layout);



		bankName.setTypeface(light);
		bankIban.setTypeface(light);
		bankDni.setTypeface(light);
		bankPaypal.setTypeface(light);
		paypal.setTypeface(light);
		bankInfo.setTypeface(light);
		bankExample.setTypeface(light);
		bankExampleTwo.setTypeface(light);
		bankExampleAccount.setTypeface(light);
		bankExampleTwo.setText(Html.fromHtml(getString(R.string.profile_bank_example_two)));

		// Capped at 24 characters, the length saveData requires before checking digits; AllCaps
		// uppercases typed letters.
		bankIban.setFilters(new InputFilter[] { new InputFilter.AllCaps(), new InputFilter.LengthFilter(24)});
		bankDni.setFilters(new InputFilter[] { new InputFilter.AllCaps(), new InputFilter.LengthFilter(9)});

		bankName.setFilters(new InputFilter[] { new InputFilter.AllCaps() });
		// Installs the zero-padding focus listener on the DNI field before setData fills the
		// fields.
		setDniFillWithZeros();


		setData();

		ApplicationConfig.setupUI(mView.findViewById(R.id.bankdata_layout_general), getActivity());

		paypal.setOnClickListener(this);
		return mView;
	}

	@Override
	public void onClick(View v) {
		// Both dialog buttons lead somewhere, told apart by DialogType.CASHBACK_PAYPAL: the
		// positive button opens PayPal verification and the negative one opens adding a PayPal
		// account.
		CustomMessageDialogFragment newFragment = new CustomMessageDialogFragment();
		Bundle args = new Bundle();
		args.putSerializable("title", "Importante");
		args.putSerializable("message", "¿Tu email de Menta y el de Paypal es el mismo?");
		args.putSerializable("button", "Si");
	    args.putSerializable("defaultButton", "No");
	    newFragment.setShowCancelButton(true);
		newFragment.setType(DialogType.CASHBACK_PAYPAL);
		newFragment.setListener(this);
		newFragment.setArguments(args);
		newFragment.show(getFragmentManager(), "");
	}

	private void setData() {
		// Each field is filled only when the user has a value, and its cursor is moved to the end.
		if(mUser.getBanco()!=null){
			bankName.setText(mUser.getBanco());
			bankName.setSelection(mUser.getBanco().length());
		}

		if(mUser.getAccount()!=null){
			bankIban.setText(mUser.getAccount());
			bankIban.setSelection(mUser.getAccount().length());
		}

		// The DNI and PayPal email also skip the literal text "null", compared ignoring case; the
		// bank name and account do not.
		if((mUser.getDni()!=null)&&(!"null".equalsIgnoreCase(mUser.getDni()))){
			bankDni.setText(mUser.getDni());
			bankDni.setSelection(mUser.getDni().length());
		}

		if((mUser.getEmailPaypal()!=null)&&(!"null".equalsIgnoreCase(mUser.getEmailPaypal()))){
			bankPaypal.setText(mUser.getEmailPaypal());
			bankPaypal.setSelection(mUser.getEmailPaypal().length());
		}

	}

	private void saveData() {
		try {
			// Set to true by any failed check; nothing is sent while it is true.
			boolean cancel = false;

			// With ||, once cancel is true the later validateEdit and validateDniNie calls are
			// skipped, so those fields are not checked on that tap.
			cancel=cancel||(!ApplicationConfig.validateEdit(bankName, getResources().getString(R.string.profile_bank_error)));

			cancel=cancel||(!ApplicationConfig.validateEdit(bankIban, getResources().getString(R.string.profile_bank_error)));

			cancel=cancel||(!ApplicationConfig.validateEdit(bankDni, getResources().getString(R.string.profile_bank_error)));

			cancel=cancel||(!ApplicationConfig.validateDniNie(bankDni, getString(R.string.profile_error_dni)));

			// This length check sits outside the || chain, so it always runs; the digit check runs
			// only on 24 or more characters, so substring(4) in validateBankAccount has enough
			// text.
			if(bankIban.getText().length()<24){
				bankIban.setError(getString(R.string.profile_bank_account_error));
				cancel=true;
			}else{
				cancel=cancel||(!validateBankAccount(bankIban));
			}


			if(cancel==false){
				// Only the account, DNI and bank name are copied into the user; the PayPal field
				// is not sent from here.
				mUser.setAccount(bankIban.getText().toString());
				mUser.setDni(bankDni.getText().toString());
				mUser.setBanco(bankName.getText().toString());
				// The server response comes back through onUpdateUser.
				new UserRestUtil().updateBankAccount(mUser, BankDataFragment.this);
			}	

		} catch (Exception e) {
			Buzlog.e(TAG, e.getMessage());
		}
	}

	/**
	 * Valida la cuenta corriente
	 * @param edit
	 */
	public boolean validateBankAccount(EditText edit){
		// Returns true only when the 20 characters after the first four are all digits and both
		// check digits match. The text is read from bankIban, and edit only receives the error on
		// failure. Anything other than exactly 20 digits after the first four fails the pattern.
		boolean result=false;
		String account= bankIban.getText().toString();
		//Se quitan los 4 primeros caracteres del iban
		String accountWithoutIban=account.substring(4, account.length());
		//No se valida si cumple el formato iban, no es obligatorio.
		//valida si es numerico
		Pattern cuentaPattern = Pattern.compile("\\d{20}");
		Matcher m = cuentaPattern.matcher(accountWithoutIban);		
		if(m.matches()){


			Buzlog.d(TAG, "cuenta cumple el patrón (20 dígitos)");
			// The 8 bank and branch digits get two leading zeros, so the same ten weights as for
			// the account number apply: account digits starting 12345678 give banco "0012345678".
			String banco="00"+accountWithoutIban.substring(0, 8);
			Buzlog.d(TAG, "Banco (con 00) "+ banco);

			//1 2 4 8 5 10 9 7 3 6
			int suma=(Integer.parseInt(banco.substring(0, 1))*1) +
					(Integer.parseInt(banco.substring(1, 2))*2) +
					(Integer.parseInt(banco.substring(2, 3))*4) +
					(Integer.parseInt( banco.substring(3, 4))*8) +
					(Integer.parseInt(banco.substring(4, 5))*5) +
					(Integer.parseInt(banco.substring(5, 6))*10) +
					(Integer.parseInt(banco.substring(6, 7))*9) +
					(Integer.parseInt(banco.substring(7, 8))*7) +
					(Integer.parseInt(banco.substring(8, 9))*3) +
					(Integer.parseInt(banco.substring(9, 10))*6);
			//CONTROL de la entidad y sucursal
			int control=11 - (suma%11);
			Buzlog.d(TAG, "control banco después del modulo 11 "+ control);
			// A result of 10 maps to 1, and 11 (remainder 0) maps to 0, keeping the check one
			// digit. For "0012345678" the sum is 0+0+4+16+15+40+45+42+21+48=231; 231%11 is 0,
			// control is 11 and becomes 0, so the ninth digit must be 0.
			if(control==10){
				control=1;
			}else{
				if(control==11){
					control=0;
				}
			}
			
			Buzlog.d(TAG, "control "+ control);

			// The ninth digit (index 8) is the check digit for the bank and branch.
			int controlBanco=Integer.parseInt(accountWithoutIban.substring(8, 9));

			//Se compara con el control del banco (digito 9)
			if(controlBanco!=control){
				result=false;
			}else{
				Buzlog.d(TAG, "El control del banco está bien");			
				Buzlog.d(TAG, "cuenta "+ accountWithoutIban.substring(10, 20));		
				//1 2 4 8 5 10 9 7 3 6
				suma=(Integer.parseInt(accountWithoutIban.substring(10, 11))*1) +
						(Integer.parseInt(accountWithoutIban.substring(11, 12))*2) +
						(Integer.parseInt(accountWithoutIban.substring(12, 13))*4) +
						(Integer.parseInt( accountWithoutIban.substring(13, 14))*8) +
						(Integer.parseInt(accountWithoutIban.substring(14, 15))*5) +
						(Integer.parseInt(accountWithoutIban.substring(15, 16))*10) +
						(Integer.parseInt(accountWithoutIban.substring(16, 17))*9) +
						(Integer.parseInt(accountWithoutIban.substring(17, 18))*7) +
						(Integer.parseInt(accountWithoutIban.substring(18, 19))*3) +
						(Integer.parseInt(accountWithoutIban.substring(19, 20))*6);
				// Same weighting over the last ten digits, the account number: for "1000000000"
				// the sum is 1, 11-1 is 10, so control becomes 1.
				control=11 - (suma%11);
				Buzlog.d(TAG, "control cuenta después del modulo 11 "+ control);
				if(control==10){
					control=1;
				}else{
					if(control==11){
						control=0;
					}
				}
				Buzlog.d(TAG, "control "+ control);

				// The tenth digit (index 9) checks the account number.
				int controlcuenta=Integer.parseInt(accountWithoutIban.substring(9, 10));
				
				//Se compara con el control de la cuenta (digito 10)
				if(controlcuenta!=control){
					result=false;
				}else{
					result=true;
				}

			}
		}		
		// Any failed step, including a pattern mismatch, sets the invalid-format error on edit.
		if(!result){
			edit.setError(getString(R.string.profile_bank_account_format_ivalid));
		}
		return result;
	}

	
	
	/**
	 * Al cambiar el foco se completa con 0 a la izquierda hasta un total de 9 digitos
	 * mientras no este vacio el campo
	 */
	public void setDniFillWithZeros(){
		bankDni.setFilters(new InputFilter[] { new InputFilter.AllCaps(), new InputFilter.LengthFilter(9)});
		bankDni.setOnFocusChangeListener(new View.OnFocusChangeListener() {   
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Runs on every focus change, both gaining and losing focus, and only when
				// StringUtil.isNull does not flag the text.
				if(!StringUtil.isNull(bankDni.getText().toString())){
					// Pads on the left to 9 characters: "1234567X" (8 characters) gets one zero
					// and becomes "01234567X"; a 9-character value gets none and is set back
					// unchanged.
					int zeros=9-bankDni.getText().length();
					String cad="";
					for(int i=0;i<zeros;i++){
        	 	 		 cad=cad.concat("0");
        	 	 	}
					bankDni.setText(cad.concat(bankDni.getText().toString()));
				}
			}
		});		    
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		menu.clear();
		inflater.inflate(R.menu.ok_menu, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		if (item.getItemId() == R.id.action_done) {
			saveData();
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}

	}

	@Override
	public void onUpdateUser(String result) {
		JSONObject json;
		try {
			ApplicationConfig.hideSoftKeyboard(getActivity());

			// A response that StringUtil.isNull flags leaves the screen as it is, with no dialog.
			if(!StringUtil.isNull(result)){
				json = new JSONObject(result);
				// The user is rebuilt from the response's content object and becomes both the
				// stored user and the current user before the fields are refilled.
				mUser = new User(json.getJSONObject("content"));
				Data.updateUser(mUser);
				ApplicationConfig.setCurrentUser(mUser);
				setData();
				// Marks the save as done, so the confirmation dialog's positive click leaves the
				// screen.
				changed=true;
				Buzlog.i(TAG, String.valueOf(result));

				// setType is not called here; onDialogPositiveClick pops the back stack for any
				// dialog whose type is not CASHBACK_PAYPAL once changed is true.
				CustomMessageDialogFragment newFragment = new CustomMessageDialogFragment();
				Bundle args = new Bundle();
				ApplicationConfig.hideSoftKeyboard(getActivity());
				args.putSerializable("title",getString(R.string.common_message_title));
				args.putSerializable("message",getString(R.string.profile_bank_msg_update));
				newFragment.setShowCancelButton(false);
				newFragment.setArguments(args);
				newFragment.setListener(this);
				newFragment.show(getFragmentManager(), "");
			}
		} catch (JSONException e) {
			// A response that is not JSON or has no content object throws before mUser is
			// replaced, so the old user stays.
			Buzlog.e(TAG, e.getMessage());
		}
	}

	@Override
	public void onDialogPositiveClick(CustomMessageDialogFragment dialog) {
		// This branch handles the Yes answer to the PayPal question. Both PayPal branches pass
		// ORIGIN_CAMARA set to FRAGMENT_BANK.
		if(dialog.type == DialogType.CASHBACK_PAYPAL){
			Bundle args = new Bundle();
			args.putString("ORIGIN_CAMARA", "FRAGMENT_BANK");
			navigation.openSection(FragmentType.walletPaypalVerify, args, getFragmentManager());
		}else{
			if(changed){
				// Leaves the bank screen immediately after a saved update.
				getFragmentManager().popBackStackImmediate();
			}
		}

	}

	@Override
	public void onDialogNegativeClick(CustomMessageDialogFragment dialog) {
		// The No answer to the PayPal question opens the screen for adding a PayPal account; a
		// negative click on any other dialog does nothing.
		if(dialog.type==DialogType.CASHBACK_PAYPAL){
			Bundle args = new Bundle();
			args.putString("ORIGIN_CAMARA", "FRAGMENT_BANK");
			navigation.openSection(FragmentType.walletPaypalAdd, args, getFragmentManager());
		}

	}	




}
