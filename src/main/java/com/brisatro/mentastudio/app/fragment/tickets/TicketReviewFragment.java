/*
 * Lets the user type issue lines for the ticket passed under "TICKET" and send them. Each press of
 * the add button inflates another item_issue row into layoutList and focuses it. The done item
 * opens an ISSUE confirmation; confirming joins the text of every row into one Issue sent through
 * TicketRestUtil. onIssueSendDone shows a notice whose positive click fetches the tickets.
 * onGetTicketsDone stores them, refreshes the list and detail screens that are still alive, and
 * pops back.
 */
package com.brisatro.mentastudio.app.fragment.tickets;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.brisatro.mentastudio.app.R;
import com.brisatro.mentastudio.app.application.ApplicationConfig;
import com.brisatro.mentastudio.app.data.DataSynchronized;
import com.brisatro.mentastudio.app.dialog.CustomMessageDialogFragment;
import com.brisatro.mentastudio.app.enums.DialogType;
import com.brisatro.mentastudio.app.fragment.ParentFragment;
import com.brisatro.mentastudio.app.interfaces.CommonInterfaces;
import com.brisatro.mentastudio.app.interfaces.NavigationInterface;
import com.brisatro.mentastudio.app.logs.Buzlog;
import com.brisatro.mentastudio.app.model.Issue;
import com.brisatro.mentastudio.app.model.Ticket;
import com.brisatro.mentastudio.app.server.RestApiImplementation.TicketRestUtil;

public class TicketReviewFragment extends ParentFragment implements View.OnClickListener, CommonInterfaces.Issues, CommonInterfaces.DialogInterface, CommonInterfaces.GetTickets {
	
	Button bAdd;
	LinearLayout layoutList;
	/**
	 * Kept from onCreateView so addLine can inflate more rows later.
	 */
	LayoutInflater inflater;
	private static final String TAG = "IssueFragment";
	Ticket ticket;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		
		this.inflater=inflater;
		View mView = inflater.inflate(R.layout.fragment_ticket_issues, container, false);
		navigation = (NavigationInterface)getArguments().getSerializable("NAV");		
		ticket = (Ticket)getArguments().getSerializable("TICKET");
		
		bAdd=(Button)mView.findViewById(R.id.ticket_issue_add);		
		layoutList=(LinearLayout)mView.findViewById(R.id.ticket_issue_layout);
		View line=inflater.inflate(R.layout.item_issue, null);
		// Rows go in at index 1, so child 0 keeps its place and each new row sits above the rows
		// added before it.
		layoutList.addView(line,1);
		layoutList.requestLayout();
		EditText mText=(EditText)line.findViewById(R.id.ticket_issue_line_description);
		// In touch mode requestFocus only succeeds on views focusable in touch mode, so this puts
		// the cursor in the new row.
		mText.setFocusableInTouchMode(true);
		mText.requestFocus();
		
		ApplicationConfig.setupUI(mView.findViewById(R.id.layout_review_general), getActivity());

		
		bAdd.setOnClickListener(this);
		
		return mView;
	}
	
	
	@Override
	public void onClick(View v) {
		if(v.getId()==bAdd.getId()){
			addLine();
		}
	}
	
	private void addLine(){
		View line=inflater.inflate(R.layout.item_issue, null);
		layoutList.addView(line,1);
		layoutList.requestLayout();
		EditText mText=(EditText)line.findViewById(R.id.ticket_issue_line_description);
		mText.setFocusableInTouchMode(true);
		mText.requestFocus();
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
		menu.clear();
		inflater.inflate(R.menu.ok_menu, menu);        
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled=true;
		int id = item.getItemId();
		if (id == R.id.action_done) {
			sendIssues();        	
		}else{
			handled=super.onOptionsItemSelected(item);	
		}  
		
		return handled;
	}
	
	private void sendIssues(){
		CustomMessageDialogFragment newFragment = new CustomMessageDialogFragment();
		Bundle args=new Bundle();
		args.putSerializable("title", getString(R.string.common_message_title));
		args.putSerializable("message", getString(R.string.ticket_review_issue_confirm)); 
		newFragment.setShowCancelButton(true);
		// The ISSUE type routes the positive click to sendConfirmIssue.
		newFragment.setType(DialogType.ISSUE);
		newFragment.setListener(this);
		newFragment.setArguments(args);
		newFragment.show(getFragmentManager(), "");
	}


	@Override
	public void onIssueSendDone(String result) {		
		CustomMessageDialogFragment newFragment = new CustomMessageDialogFragment();
		Bundle args=new Bundle();
		args.putSerializable("title", getString(R.string.common_message_title));
		args.putSerializable("message", getString(R.string.ticket_review_issue));   
		// This notice's type is not set to ISSUE, so its positive click takes the else branch and
		// fetches the tickets.
		newFragment.setListener(this);
		newFragment.setArguments(args);
		newFragment.show(getFragmentManager(), "");
		
	}


	@Override
	public void onDialogPositiveClick(CustomMessageDialogFragment dialog) {
		// The null checks matter because onDialogPositiveClick also receives the notice from
		// onIssueSendDone.
		if(dialog!=null && dialog.type!=null && dialog.type.getStatusCode()==DialogType.ISSUE.getStatusCode()){
			this.sendConfirmIssue();
			ApplicationConfig.hideSoftKeyboard(getActivity());
		}else{
			new TicketRestUtil().getTickets(this);	
		}
	}
	
	
	@Override
	public void onDialogNegativeClick(CustomMessageDialogFragment dialog) {	
		
	}
	
	
	private void sendConfirmIssue(){
		StringBuilder cadena=new StringBuilder();		
		try{
			// Only EditTexts that are direct children of LinearLayout children are read, each
			// followed by "|", empty rows included. With the row "a" added first and then "b", the
			// text comes out as "b|a|", because newer rows sit higher.
			for (int i = 0; i < layoutList.getChildCount(); i++) {
				View mChild=layoutList.getChildAt(i);
				if(mChild instanceof LinearLayout){
					LinearLayout ll=(LinearLayout)mChild;
					for (int x = 0; x < ll.getChildCount(); x++) {
						View mChildLayout=ll.getChildAt(x);
						if(mChildLayout instanceof EditText){
							EditText line=(EditText)mChildLayout;
							cadena.append(line.getText().toString()).append("|");
						}						
				    }					
				}			    
			}
			Issue issue=new Issue(ticket.getId(), cadena.toString());
			// The reply arrives in onIssueSendDone.
			new TicketRestUtil().sendIssue(issue, this);
		}catch (Exception e) {
			Buzlog.e(TAG, e.getMessage());
		}		  
	}


	@Override
	public void onGetTicketsDone(String results) {
		// Either screen may already be destroyed, so each instance is checked for null before it
		// is refreshed from the stored data.
		DataSynchronized.updateTickets(results);
		TicketDetailFragment detailInstance = TicketDetailFragment.getInstance();
		TicketsFragment listInstance = TicketsFragment.getInstance();
		if(listInstance!= null){
			listInstance.setData();
		}
		if(detailInstance!= null){
			detailInstance.reload();
		}
		// Pops this screen so the refreshed detail screen shows again.
		getFragmentManager().popBackStackImmediate();
	}




	

}
