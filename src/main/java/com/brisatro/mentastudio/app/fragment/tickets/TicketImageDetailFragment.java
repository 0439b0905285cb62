/*
 * Shows the full-size image of the ticket passed under "TICKET", using the same server URL as the
 * detail screen, and empties the options menu so no actions show here.
 */
package com.brisatro.mentastudio.app.fragment.tickets;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.androidquery.AQuery;
import com.brisatro.mentastudio.app.R;
import com.brisatro.mentastudio.app.application.RestApiConfig;
import com.brisatro.mentastudio.app.fragment.ParentFragment;
import com.brisatro.mentastudio.app.interfaces.NavigationInterface;
import com.brisatro.mentastudio.app.model.Ticket;

public class TicketImageDetailFragment extends ParentFragment{
	
	ImageView image;
	Ticket ticket;
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		navigation = (NavigationInterface)getArguments().getSerializable("NAV");
		View rootView = inflater.inflate(R.layout.fragment_ticket_detail_image, container, false);
		ticket = (Ticket)getArguments().getSerializable("TICKET");
		
		image=(ImageView)rootView.findViewById(R.id.ticket_image);
		
		return rootView;
	}

	
	
	
	
	public void onResume() {
		super.onResume();
		// Loading in onResume rather than in onCreateView fetches the image again each time the
		// screen returns to the front; the file cache is used, the memory cache is not.
		String url=String.format(RestApiConfig.getBaseUrl() + RestApiConfig.RA_TICKETIMAGE, ticket.getId());
		AQuery aq = new AQuery(image);
		aq.id(image).image(url, false, true);	
	}
	
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Needed for onCreateOptionsMenu to be called, which is where the menu is emptied.
		setHasOptionsMenu(true);        
	}
	
	/**
	 * Rutina para limpiar el menú de acciones de la app
	 * @param menu
	 * @param inflater
	 */
	@Override
	public void onCreateOptionsMenu(Menu menu,  MenuInflater inflater) {
		menu.clear();
	}
	
	



	
	
	

}
