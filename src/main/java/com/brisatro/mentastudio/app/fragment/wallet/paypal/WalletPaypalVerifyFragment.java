package com.brisatro.mentastudio.app.fragment.wallet.paypal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.brisatro.mentastudio.app.R;
import com.brisatro.mentastudio.app.application.ApplicationConfig;
import com.brisatro.mentastudio.app.data.Data;
import com.brisatro.mentastudio.app.fragment.ParentFragment;
import com.brisatro.mentastudio.app.interfaces.CommonInterfaces;
import com.brisatro.mentastudio.app.interfaces.NavigationInterface;
import com.brisatro.mentastudio.app.server.RestApiImplementation.UserRestUtil;

public class WalletPaypalVerifyFragment extends ParentFragment implements CommonInterfaces.Paypal, View.OnClickListener {

	/**
	 * Dónde se va teclear el email.
	 */
	EditText login_email;

	/**
	 * Botón para confirmar el correo.
	 */
	Button login_btn_enter2;

	/**
	 * Origen recibido en los argumentos.
	 */
	String origin;

	/**
	 * Email enviado al servidor.
	 */
	String email;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View rootView = inflater.inflate(R.layout.fragment_paypal_verify_email, container, false);

		// Retrieve the pertinent object
		this.navigation = (NavigationInterface) this.getArguments().getSerializable("NAV");
		this.origin = this.getArguments().getString("ORIGIN_CAMARA");

		this.login_email = (EditText)rootView.findViewById(R.id.login_email);
		// Prefilled with the account email. The user can send it unchanged or edit it first.
		this.login_email .setText(ApplicationConfig.getCurrentUser().getEmail());

		login_btn_enter2 = (Button)rootView.findViewById(R.id.login_btn_enter2);
		login_btn_enter2.setOnClickListener(this);
		
		ApplicationConfig.setupUI(rootView.findViewById(R.id.ly_general), getActivity());

		return rootView;
	}

	/**
	 * Sends the shown email only when validateEmail accepts it. validateEmail is given the login
	 * error text for the field. Otherwise nothing is sent.
	 */
	private void updateMail(){
		boolean valido = true;
		if(valido && ApplicationConfig.validateEmail(this.login_email, this.getString(R.string.login_error_email))){
				valido = true;
		}else{
				valido = false;
		}

		if(valido){
			this.email = this.login_email.getText().toString();
			new UserRestUtil().updatePaypalMail(this.email, this);
		}
	}


	/**
	 * The email that was sent becomes the PayPal email, even if the field changed meanwhile, and
	 * is saved with the user. The screen then returns to the previous one.
	 */
	@Override
	public void onPaypalDone(String json) {
		
		ApplicationConfig.getCurrentUser().setEmailPaypal(this.email);
		if(this.email.equals(ApplicationConfig.getCurrentUser().getEmailPaypal())){
			Data.updateUser(ApplicationConfig.getCurrentUser());
		}
		this.getFragmentManager().popBackStack();
	}


	@Override
	public void onClick(View view) {
		if(view.getId() == R.id.login_btn_enter2){
			this.updateMail();
		}
	}
}
