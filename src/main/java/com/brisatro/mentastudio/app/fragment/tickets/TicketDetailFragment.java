/*
 * Shows one ticket passed under "TICKET": its image fetched by id from the server, amount, retail
 * name, status label, date and its product rows from Data. Tapping the image opens TicketImage.
 * The options menu, built only while the status is PENDIENTE_USUARIO, either opens TicketReview or
 * asks for confirmation and then sends the ticket as correct. onTicketCorrect stores the server's
 * version, refreshes the TicketsFragment list and pops back. The static instance, set on resume,
 * lets TicketReviewFragment call reload after it refreshes the stored tickets.
 */
package com.brisatro.mentastudio.app.fragment.tickets;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.brisatro.mentastudio.app.R;
import com.brisatro.mentastudio.app.adapter.TicketProductsAdapter;
import com.brisatro.mentastudio.app.application.ApplicationConfig;
import com.brisatro.mentastudio.app.application.RestApiConfig;
import com.brisatro.mentastudio.app.data.Data;
import com.brisatro.mentastudio.app.dialog.CustomMessageDialogFragment;
import com.brisatro.mentastudio.app.enums.DialogType;
import com.brisatro.mentastudio.app.enums.FragmentType;
import com.brisatro.mentastudio.app.enums.StatusTicket;
import com.brisatro.mentastudio.app.fragment.ParentFragment;
import com.brisatro.mentastudio.app.interfaces.CommonInterfaces;
import com.brisatro.mentastudio.app.interfaces.NavigationInterface;
import com.brisatro.mentastudio.app.logs.Buzlog;
import com.brisatro.mentastudio.app.model.Ticket;
import com.brisatro.mentastudio.app.model.TicketProducts;
import com.brisatro.mentastudio.app.server.RestApiImplementation.TicketRestUtil;
import com.brisatro.mentastudio.app.util.DateUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TicketDetailFragment extends ParentFragment implements View.OnClickListener, CommonInterfaces.DialogInterface, CommonInterfaces.TicketCorrect{
	
	ListView listview;
	TicketProductsAdapter adapter;	
	TextView amount;
	TextView retail;
	TextView status;
	TextView date;
	TextView labelItemsNotFound;
	ImageView imageTicket;
	/**
	 * Read from arguments in onCreateView and replaced by reload; the other methods read its id
	 * and status, so it must not be null.
	 */
	Ticket ticket;
	/**
	 * Product rows for the current ticket, re-read from Data on each setData.
	 */
	List<TicketProducts> items;
	/**
	 * Set in onResume and cleared in onDestroy, so getInstance() is null until the first resume and
	 * once the screen is gone.
	 */
	static TicketDetailFragment instance;
	private static final String TAG = "TicketDetailFragment" ;
	
	/**
	 * Callers must check for null, since the field is only set between onResume and onDestroy.
	 */
	public static TicketDetailFragment getInstance(){
		return instance;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		navigation = (NavigationInterface)getArguments().getSerializable("NAV");
		View rootView = inflater.inflate(R.layout.fragment_ticket_detail, container, false);
		ticket = (Ticket)getArguments().getSerializable("TICKET");	
		amount=(TextView) rootView.findViewById(R.id.ticket_detail_tx_amount);
		retail=(TextView) rootView.findViewById(R.id.ticket_detail_tx_retail);
		status=(TextView) rootView.findViewById(R.id.ticket_detail_tx_status);
		date=(TextView) rootView.findViewById(R.id.ticket_detail_tx_date);
		listview=(ListView)rootView.findViewById(R.id.ticket_detail_list);
		labelItemsNotFound=(TextView)rootView.findViewById(R.id.campaing_notitems);
		imageTicket=(ImageView)rootView.findViewById(R.id.ticket_detail_image);
		
		Typeface tf=Typeface.createFromAsset(ApplicationConfig.getAppContext().getAssets(), "SourceSansPro-Light.ttf");
		amount.setTypeface(tf);
		retail.setTypeface(tf);
		status.setTypeface(tf);
		date.setTypeface(tf);
		
		// Html.fromHtml lets the string resource carry markup.
		labelItemsNotFound.setText(Html.fromHtml(getString(R.string.ticket_detail_noitems_found)));
		labelItemsNotFound.setTypeface(tf);
		
		
		imageTicket.setOnClickListener(this);
		
		ApplicationConfig.setupUI(rootView.findViewById(R.id.layout_ticket_detail_general), getActivity());
		
		// setData runs here and again in onResume, so returning from another section repopulates
		// the screen with current data.
		setData();
		
		return rootView;
	}
	
	
	@Override
	public void onClick(View v) {
		if(v.getId()==imageTicket.getId()){
			showFullScreenTicketImage();
		}
		
	}	
	

	
	private void showFullScreenTicketImage() {
		Bundle arg=new Bundle();
		// The image screen gets the same Ticket and builds its image URL from the id.
		arg.putSerializable("TICKET", ticket);
		navigation.openSection(FragmentType.TicketImage, arg, getFragmentManager());
		
	};
	
	public void onResume() {
		super.onResume();
		instance=this;
		setData();
	}
	
	
	@Override
	public void onDestroy() {
		instance=null;
		super.onDestroy();
	}

	public void reload(){
		// Re-reading by id from Data picks up changes stored after a server refresh before
		// repainting.
		ticket=Data.getTicket(ticket.getId());
		setData();
	}
	
	
	private void setData(){		
		// RA_TICKETIMAGE is used as a format pattern, so it must hold the placeholder that
		// receives the ticket id.
		String url=String.format(RestApiConfig.getBaseUrl() + RestApiConfig.RA_TICKETIMAGE, ticket.getId());		
		AQuery aq = new AQuery(imageTicket);
		// AQuery's image(url, memCache, fileCache) here skips the memory cache and uses the file
		// cache.
		aq.id(imageTicket).image(url, false, true);
		
		String[] statusLabels = ApplicationConfig.getAppContext().getResources().getStringArray(R.array.ticket_status);
		
		//setting fields
		amount.setText(getString(R.string.ticket_amount, ticket.getAmount()));
		retail.setText(ticket.getRetail());
		// The status code is used as an array index, so codes must run from zero in the same order
		// as the ticket_status entries; code 2 shows the third label.
		status.setText(statusLabels[ticket.getStatus().getStatusCode()]);
		// The quoted 'de' parts stay literal and MMMM gives the full month name in the default
		// locale.
		date.setText(DateUtil.fromDateToString(ticket.getDate(),"dd 'de' MMMM 'de' yyyy"));
		
		//setting list view
		items = Data.getTicketProducts(ticket.getId());
		adapter = new TicketProductsAdapter(this.getActivity(), items);
		listview.setAdapter(adapter);
		// A null or empty product list hides the list view; the adapter is still set either way.
		if(items == null ||(items!=null && items.size()==0)){
			listview.setVisibility(View.GONE);	
		}else{listview.setVisibility(View.VISIBLE);}
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);        
	}
	
	/**
	 * Rutina para cargar el menú de acciones de la app
	 * @param menu
	 * @param inflater
	 */
	@Override
	public void onCreateOptionsMenu(Menu menu,  MenuInflater inflater) {
		// Clearing first removes items left by other fragments; the action items appear only for
		// PENDIENTE_USUARIO.
		menu.clear();
		if(ticket.getStatus().getStatusCode()==StatusTicket.PENDIENTE_USUARIO.getStatusCode())
			inflater.inflate(R.menu.ticket_detail_menu, menu);        
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled=true;
		int id = item.getItemId();
		if (id == R.id.action_ticket_detail_addproduct) {
			addProduct();        	
		}else if(id == R.id.action_ticket_detail_done){
			setTicketCorrect();
		}else{
			// Items not handled here go to the parent, and its answer is returned.
			handled=super.onOptionsItemSelected(item);	
		}  
		
		return handled;
	}
	
	
	private void setTicketCorrect() {
		CustomMessageDialogFragment newFragment = new CustomMessageDialogFragment();
		Bundle args=new Bundle();
		args.putSerializable("title", getString(R.string.common_message_title));
		args.putSerializable("message", getString(R.string.ticket_confirm_message)); 
		newFragment.setShowCancelButton(true);
		// The TICKETCORRECT type is what makes onDialogPositiveClick send the ticket as correct.
		newFragment.setType(DialogType.TICKETCORRECT);
		newFragment.setListener(this);
		newFragment.setArguments(args);
		newFragment.show(getFragmentManager(), "");
	}
	
	private void addProduct(){
		// NUEVO and PENDIENTE_MENTA get an in-progress notice; CORRECTO, INVALIDO and REPETIDO get
		// an error dialog offering contact; any other status opens TicketReview with this ticket.
		if(ticket.getStatus().getStatusCode()==StatusTicket.NUEVO.getStatusCode()||ticket.getStatus().getStatusCode()==StatusTicket.PENDIENTE_MENTA.getStatusCode()){
			showMsg(getString(R.string.ticket_onprogress));
		}else if(ticket.getStatus().getStatusCode()==StatusTicket.CORRECTO.getStatusCode()||ticket.getStatus().getStatusCode()==StatusTicket.INVALIDO.getStatusCode() ||ticket.getStatus().getStatusCode()==StatusTicket.REPETIDO.getStatusCode() ){
			showMsgInvalid(getString(R.string.ticket_invalid));
		}else{
			Bundle args=new Bundle();
			args.putSerializable("TICKET", ticket);
			navigation.openSection(FragmentType.TicketReview, args, getFragmentManager());
		}		
	}
	
	private void showMsg(String texto){
		// No listener or type is set, so this notice triggers nothing when closed.
		CustomMessageDialogFragment newFragment = new CustomMessageDialogFragment();
		Bundle args=new Bundle();
		args.putSerializable("title", getString(R.string.common_message_title));
		args.putSerializable("message", texto);  
		newFragment.setArguments(args);
		newFragment.show(getFragmentManager(), ""); 
	}
	
	private void showMsgInvalid(String texto){
		CustomMessageDialogFragment newFragment = new CustomMessageDialogFragment();
		Bundle args=new Bundle();
		args.putSerializable("title", getString(R.string.common_message_error_title));
		args.putSerializable("message", texto);  
		args.putSerializable("defaultButton", getString(R.string.contact_btn_label));
		// With this type and listener, the negative click opens the Contact section.
		newFragment.setType(DialogType.TICKETINVALID);
		newFragment.setListener(this);
		newFragment.setShowCancelButton(true);
		newFragment.setArguments(args);
		newFragment.show(getFragmentManager(), ""); 
	}


	@Override
	public void onDialogPositiveClick(CustomMessageDialogFragment dialog) {
		// Dialog types are compared by status code; only TICKETCORRECT acts on a positive click.
		if(dialog.type.getStatusCode()==DialogType.TICKETCORRECT.getStatusCode()){
			// The server reply comes back through onTicketCorrect.
			new TicketRestUtil().sendTicketCorrect(ticket, this);		
		}		
	}


	@Override
	public void onDialogNegativeClick(CustomMessageDialogFragment dialog) {
		if(dialog.type.getStatusCode()==DialogType.TICKETINVALID.getStatusCode()){
			navigation.openSection(FragmentType.Contact, null, getFragmentManager());
		}		
	}


	@Override
	public void onTicketCorrect(String result) {
		try{
			// A malformed reply throws JSONException, which is only logged, and the screen stays
			// open.
			JSONObject jso=new JSONObject(result);
			Ticket ticketaux=new Ticket(jso);	
			Data.insertUpdateTicket(ticketaux);
			// The list screen is refreshed from the stored data before this screen is popped to
			// reveal it.
			TicketsFragment.getInstance().setData();
			getFragmentManager().popBackStackImmediate();
		}catch (JSONException e) {
			Buzlog.e(TAG, e.getMessage());
		}
		
	}


	
	
	
	

}
