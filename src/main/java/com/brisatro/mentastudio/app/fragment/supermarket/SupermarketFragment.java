/*
 * Lists supermarkets from Data and, when one is tapped, uploads the photo held in
 * PreviewPhotoFragment.imagen with that supermarket's id through TicketRestUtil, passing this
 * fragment as the callback. While the request is out, a spinner overlay covers the activity and
 * progressBar stays non-null, which blocks further selections. onTicketUpload removes the overlay,
 * turns the JSON reply into a Ticket, stores it through Data.updateInsertTicket and opens the
 * FortuneCookie section. A parse failure or a NullPointerException shows an error dialog instead.
 */
package com.brisatro.mentastudio.app.fragment.supermarket;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brisatro.mentastudio.app.R;
import com.brisatro.mentastudio.app.adapter.SupermarketAdapter;
import com.brisatro.mentastudio.app.data.Data;
import com.brisatro.mentastudio.app.dialog.CustomMessageDialogFragment;
import com.brisatro.mentastudio.app.enums.FragmentType;
import com.brisatro.mentastudio.app.fragment.ParentFragment;
import com.brisatro.mentastudio.app.fragment.camera.PreviewPhotoFragment;
import com.brisatro.mentastudio.app.interfaces.CommonInterfaces;
import com.brisatro.mentastudio.app.interfaces.NavigationInterface;
import com.brisatro.mentastudio.app.logs.Buzlog;
import com.brisatro.mentastudio.app.model.Supermarket;
import com.brisatro.mentastudio.app.model.Ticket;
import com.brisatro.mentastudio.app.server.RestApiImplementation.TicketRestUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SupermarketFragment extends ParentFragment implements CommonInterfaces.TicketUpload, AdapterView.OnItemClickListener {
	
	private ListView mList;
	private SupermarketAdapter adapter;
    /**
     * Non-null only while an upload is pending, so it also serves as the busy flag checked in
     * onSupermarketSelected.
     */
    private ProgressBar progressBar;
    /**
     * The same list is handed to the adapter, so a clicked position indexes it directly.
     */
    List<Supermarket> supermarkets;
    private static final String TAG = "SupermarketFragment";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);	
		// The fragment must be created with arguments holding a NavigationInterface under "NAV";
		// onTicketUpload needs it to move to the next section.
		navigation = (NavigationInterface)getArguments().getSerializable("NAV");
		// Inflate the layout for this fragment
		View mView = inflater.inflate(R.layout.fragment_supermarkets, container, false);		
		mList=(ListView) mView.findViewById(R.id.lvSupermercados);
		
		Typeface fontlogo=Typeface.createFromAsset(getActivity().getAssets(), "MentaGlyphos.ttf");
		Typeface font=Typeface.createFromAsset(getActivity().getAssets(), "SourceSansPro-Light.ttf");
		
		TextView ico=(TextView)mView.findViewById(R.id.supermarket_title_ico);
		ico.setTypeface(fontlogo);
		// The icon's character comes from the glyph font set just above, so the typeface must be
		// applied for it to render as intended.
		ico.setText(Html.fromHtml("\ue73d"));
		
		TextView tvCabecera=(TextView)mView.findViewById(R.id.supermarket_title_label);
		tvCabecera.setTypeface(font);
		
		// Runs after mList is looked up, because it attaches the adapter and click listener to it.
		setData();
		return mView;
	}
	
	private void setData(){
		supermarkets=Data.getSupermarkets();
		adapter = new SupermarketAdapter(getActivity(), supermarkets);
		mList.setAdapter(adapter);
		mList.setOnItemClickListener(this);	
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position maps straight into supermarkets because the adapter was built from that same
		// list.
		Supermarket supermarket=supermarkets.get(position);
		onSupermarketSelected(supermarket);           
	}

	public void onSupermarketSelected(Supermarket supermarket) {
		// A selection adds a full-screen, centred spinner over the activity content. Until the
		// reply removes it, progressBar is set and further selections start nothing.
		if (progressBar != null) return;
		LinearLayout spinnerLayout = new LinearLayout(getActivity());
        spinnerLayout.setGravity(Gravity.CENTER);
        // The overlay is added to the activity, not to this fragment's view, so onTicketUpload has
        // to climb two parents to remove it.
        getActivity().addContentView(spinnerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        progressBar = new ProgressBar(getActivity());
        spinnerLayout.addView(progressBar);	     
        mList.setFocusable(false);
		// The reply arrives in onTicketUpload because this fragment is passed as the TicketUpload
		// callback.
		new TicketRestUtil().uploadTicket(PreviewPhotoFragment.imagen, supermarket.getId(), this);			
	}

    public void onTicketUpload(String result) {
    	try{
    		// Hide and remove the spinner before parsing so it goes away on both the success and the
    		// error paths, and a new selection can be made after an error.
    		if(progressBar!=null){
    			progressBar.setVisibility(View.GONE);
    			((ViewGroup) progressBar.getParent().getParent()).removeView((View) progressBar.getParent());
    			progressBar = null;
    		}
    		// The result must be the text of a JSON object; anything else throws JSONException and
    		// ends in the error dialog below.
    		JSONObject object = new JSONObject(result);         
            Ticket ticket=new Ticket(object);
            Data.updateInsertTicket(ticket);
            navigation.openSection(FragmentType.FortuneCookie, null, getFragmentManager());    
    		
    	}catch(JSONException e){
    		e.printStackTrace();
    		try{
    			CustomMessageDialogFragment newFragment = new CustomMessageDialogFragment();
    			Bundle args=new Bundle();
    			args.putSerializable("title", getString(R.string.common_message_title));
    			args.putSerializable("message", getString(R.string.ticket_upload_error));  
    			newFragment.setArguments(args);
    			newFragment.show(getFragmentManager(), "");  
    		}catch (IllegalStateException exc) {
    			Buzlog.e(TAG, e.getMessage());
    		}
    	}catch (NullPointerException npe){
    		Buzlog.e(TAG, npe.getMessage());
    		try{
    			CustomMessageDialogFragment newFragment = new CustomMessageDialogFragment();
    			Bundle args=new Bundle();
    			args.putSerializable("title", getString(R.string.common_message_title));
    			args.putSerializable("message", getString(R.string.ticket_upload_error));  
    			newFragment.setArguments(args);
    			newFragment.show(getFragmentManager(), "");  
    		}catch (IllegalStateException exc) {
    			Buzlog.e(TAG, npe.getMessage());
    		}
    	}
	}
	
	
}
