/*
 * Shows the current user's name, cp, email, ticket count and wallet totals, and sends the user to
 * tickets, bank or profile editing. On each resume it reloads the user, starts a wallet request
 * with itself as the CommonInterfaces.Wallet callback, and renders stored data at once. When the
 * request completes, onWalletDone passes the result to DataSynchronized.updateWallet, discards the
 * cached wallet and renders again from Data. The static instance points to the fragment most
 * recently resumed until that fragment is destroyed.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brisatro.mentastudio.app.R;
import com.brisatro.mentastudio.app.application.ApplicationConfig;
import com.brisatro.mentastudio.app.data.Data;
import com.brisatro.mentastudio.app.data.DataSynchronized;
import com.brisatro.mentastudio.app.enums.FragmentType;
import com.brisatro.mentastudio.app.fragment.ParentFragment;
import com.brisatro.mentastudio.app.interfaces.CommonInterfaces;
import com.brisatro.mentastudio.app.interfaces.NavigationInterface;
import com.brisatro.mentastudio.app.logs.Buzlog;
import com.brisatro.mentastudio.app.model.Ticket;
import com.brisatro.mentastudio.app.model.User;
import com.brisatro.mentastudio.app.model.Wallet;
import com.brisatro.mentastudio.app.server.RestApiImplementation.WalletRestUtil;
import com.brisatro.mentastudio.app.transformations.CircleTransform;
import com.brisatro.mentastudio.app.util.StringUtil;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.text.DecimalFormat;
import java.util.List;

/**
 * Fragment de perfil de usuario.
 *
 */
public class ProfileFragment extends ParentFragment implements View.OnClickListener, CommonInterfaces.Wallet {

	/** The Constant TAG. */
	public static final String TAG = "ProfileFragment";
	
	/** The Constant SELECT_PICTURE. */
	public static final int SELECT_PICTURE = 1001;
	
	/** The my profile. */
	User mUser;
	
	/** The image user. */
	ImageView imageUser;
	
	/** The wallet. */
	Wallet wallet;
	
	/** The tickets. */
	TextView tickets;
	
	/** The cp. */
	TextView cp;
	
	/** The amount. */
	TextView amount;
	
	/** The amount label. */
	TextView amountlabel;

	/** The amount paid. */
	TextView amountPaid;

	/** The amount pending. */
	TextView amountPending;

    /** The amount paid label */
    TextView amountLabelPaid;

    /** The pending label */
    TextView amountPendingLabel;

    /** The wallet conditions */
    TextView walletConditions;

    /**
     * Hidden in onCreateView and not shown again anywhere in this class.
     */
    Button cashback;
	
	/** The amounts. */
	double damount=0, damountPending=0, damountPaid=0;
	
	/** The name. */
	TextView name;
	
	/** The email. */
	TextView email;
	
	/** The ly. */
	LinearLayout ly;
	
	/** The walletlabel. */
	TextView walletlabel;
	
	/** The instance. */
	static ProfileFragment instance;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Needs a serializable under "NAV" in the arguments. onClick and the menu handlers use
		// navigation to open other sections.
		navigation = (NavigationInterface) getArguments().getSerializable(
				"NAV");
		View rootView = inflater.inflate(R.layout.fragment_profile_old, container,
				false);
		
		// crearVistaAvatar below uses mUser's id, so the user must be loaded first. Text fields
		// are only filled later, in onResume through setData.
		mUser = ApplicationConfig.getCurrentUser();
		
		// Fuentes
		Typeface tfLight = Typeface.createFromAsset(getActivity().getAssets(), "SourceSansPro-Light.ttf");
		Typeface tfRegular = Typeface.createFromAsset(getActivity().getAssets(), "SourceSansPro-Regular.ttf");
		
		// Asociamos las vistas
		ly = (LinearLayout) rootView.findViewById(R.id.profile_ly_tickets);
		imageUser = (ImageView)rootView.findViewById(R.id.profile_im_user_frame);
		
		name = (TextView)rootView.findViewById(R.id.profile_tx_name);
		tickets = (TextView)rootView.findViewById(R.id.profile_tx_tickets);
		cp = (TextView)rootView.findViewById(R.id.profile_tx_cp);
		email = (TextView)rootView.findViewById(R.id.profile_tx_email);
		walletlabel = (TextView)rootView.findViewById(R.id.wallet_label);
		amount = (TextView)rootView.findViewById(R.id.wallet_tx_amount);
		amountlabel = (TextView)rootView.findViewById(R.id.wallet_tx_walletamount);
		amountLabelPaid = (TextView)rootView.findViewById(R.id.wallet_lb_amount_paid);
		amountPaid = (TextView)rootView.findViewById(R.id.wallet_tx_amount_paid);
		amountPendingLabel = (TextView)rootView.findViewById(R.id.wallet_lb_amount_pending);
		amountPending = (TextView)rootView.findViewById(R.id.wallet_tx_amount_pending);
        walletConditions = (TextView)rootView.findViewById(R.id.wallet_conditions);
        cashback = (Button) rootView.findViewById(R.id.wallet_cashback);

		
		// Configuramos las fuentes
		walletlabel.setTypeface(tfLight);
		amount.setTypeface(tfRegular);
		amountlabel.setTypeface(tfRegular);
		amountLabelPaid.setTypeface(tfLight);
		amountPaid.setTypeface(tfLight);
		amountPendingLabel.setTypeface(tfLight);
		amountPending.setTypeface(tfLight);
        walletConditions.setTypeface(tfLight);
        cashback.setVisibility(View.GONE);

		email.setTypeface(tfLight);
		name.setTypeface(tfRegular);
		tickets.setTypeface(tfRegular);
		cp.setTypeface(tfLight);
		
		// Creamos la vista del avatar
		crearVistaAvatar();
		
		// Configuracion general
		ApplicationConfig
				.setupUI(rootView.findViewById(R.id.profile_layout_general),
						getActivity());

		// Tapping the tickets layout goes to onClick, which opens the Tickets section.
		ly.setOnClickListener(this);
		return rootView;
	}

	/**
	 * Setting wallet to null makes setData reload it from Data.getWallet(), so the totals show the
	 * data just passed to updateWallet, not the object cached earlier.
	 */
	@Override
	public void onWalletDone(String result) {
		DataSynchronized.updateWallet(result);
		wallet = null;
		setData();
	}
	
	/**
	 * A wallet amount that is null counts as 0. If no wallet is found, the totals keep their
	 * previous values, which start at 0. Each value is formatted with "#0.00" and its dot replaced
	 * with a comma: 12.5 becomes "12.50" and then "12,50". getString throws IllegalStateException
	 * when the fragment is not attached, for example if the wallet reply arrives after detach. The
	 * catch logs it and skips the rest, leaving the views partly updated.
	 */
	private void setData(){
		
		try{
			
			name.setText(mUser.getNombrePrimerAppelido());
			if(!StringUtil.isNull(mUser.getCp())){
				cp.setText(mUser.getCp());
			}
			email.setText(mUser.getEmail());
			List<Ticket> ltickets = Data.getTickets();
			// Data.getTickets() must not be null, because its size goes into the ticket-count
			// string.
			tickets.setText(getString(R.string.profile_tickets, ltickets.size()));
			// The wallet is cached in the field and re-read from Data only when it is null, which
			// happens on first render or after onWalletDone.
			if(wallet==null)wallet = Data.getWallet();
			if(wallet!=null){

				damount = wallet.getAmount()!=null?wallet.getAmount().doubleValue():0;
				damountPending = wallet.getAmountPendingPay()!=null?wallet.getAmountPendingPay().doubleValue():0;
				damountPaid = wallet.getAmountPaid()!=null?wallet.getAmountPaid().doubleValue():0;
			}

			DecimalFormat decimal = new DecimalFormat("#0.00");	
			String samount = decimal.format(damount).replace(".", ",");
			String samountPending = decimal.format(damountPending).replace(".", ",");
			String samountPaid = decimal.format(damountPaid).replace(".", ",");

			amount.setText(getString(R.string.ticket_amount, samount));
			amountPending.setText(getString(R.string.ticket_amount, samountPending));
			amountPaid.setText(getString(R.string.ticket_amount, samountPaid));
		}catch (IllegalStateException e) {
			Buzlog.e(TAG, e.getMessage());
		}
		
	}

	/**
	 * Returns the fragment most recently resumed, or null if none has resumed since the last one
	 * was destroyed.
	 */
	public static ProfileFragment getInstance(){
		return instance;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		
		mUser = ApplicationConfig.getCurrentUser();
		// With no current user, nothing is requested or rendered, and the views keep their
		// previous text.
		if(mUser!=null){
			// The request is started before setData, so cached values appear straight away and are
			// replaced when onWalletDone arrives.
			new WalletRestUtil().getWallet(this);
			setData();
		}
		
		
		instance = this;

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// A destroyed fragment is no longer handed out.
		if (instance == this) instance = null;
	}

	@Override
	public void onClick(View v) {
		// Compares ids because this listener was only registered on ly.
		if (v.getId() == ly.getId()) {
			navigation.openSection(FragmentType.Tickets, null,
					getFragmentManager());
		}

	}

	/**
	 * Runs only when the "AVATAR" property is non-null and non-empty. It loads a file named after
	 * the user id plus ".jpg" from ApplicationConfig.getUrlFile(), not the property value itself.
	 * Picasso crops it to a circle and shows profile_user_icon if loading fails.
	 */
	public void crearVistaAvatar() {
		String uri = ApplicationConfig.getStringProperty("AVATAR");
		if (uri != null && !"".equals(uri)) {
			File f = new File(ApplicationConfig.getUrlFile(), mUser.getId().concat(".jpg"));
			Picasso.with(ApplicationConfig.getAppContext()).load(f).error(R.drawable.profile_user_icon)
					.transform(new CircleTransform()).into(imageUser);

		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    // Ponemos que tiene menu
	    setHasOptionsMenu(true);
	}
	
	/**
	 * On create options menu.
	 * 
	 * @param menu
	 *            the menu
	 * @param inflater
	 *            the inflater
	 */
	public @Override void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
	{
		// Clears whatever items are already in the menu, then shows only profile_menu's items.
		menu.clear();
		inflater.inflate(R.menu.profile_menu, menu);	
	}
	
	
	/**
	 * On options item selected.
	 * 
	 * @param item
	 *            the item
	 * @return true, if successful
	 */
	public @Override boolean onOptionsItemSelected(MenuItem item)
	{
		boolean handled = false;
		int id = item.getItemId();
		
		// Done opens profile editing and reports the item handled. Bank opens the Bank section and
		// then returns super's result for the item.
		if (id == (R.id.action_profile_done))
		{
			editProfile();
			handled = true;
		}else if(id == R.id.action_profile_bank){
			navigation.openSection(FragmentType.Bank, null,
					getFragmentManager());
			handled = super.onOptionsItemSelected(item);
		}
		else  
		{
			handled = super.onOptionsItemSelected(item);
		}
		return handled;
	}
	
	/**
	 * Opens the ProfileEdit section with no extra data, using the fragment manager.
	 */
	private void editProfile(){
		navigation.openSection(FragmentType.ProfileEdit,null,
				getFragmentManager());
	}
}
