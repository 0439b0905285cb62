/*
 * Lists supermarkets from Data. When one is tapped, it uploads the ticket image held by
 * CameraViewModel with that supermarket's id and covers the screen with a spinner overlay. The
 * upload reports back through onTicketUpload, which removes the overlay and parses the result as a
 * JSON ticket. The ticket is stored through Data.updateInsertTicket, and the activity then moves
 * to a new FortuneCookieFragment. A JSON or null-pointer failure shows an error dialog instead.
 * spinnerLayout acts as the in-flight flag: it is non-null from a tap until the callback.
 */
package com.brisatro.mentastudio.app.usescases.camera;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brisatro.mentastudio.app.R;
import com.brisatro.mentastudio.app.adapter.SupermarketAdapter;
import com.brisatro.mentastudio.app.data.Data;
import com.brisatro.mentastudio.app.dialog.CustomMessageDialogFragment;
import com.brisatro.mentastudio.app.interfaces.CommonInterfaces;
import com.brisatro.mentastudio.app.logs.Buzlog;
import com.brisatro.mentastudio.app.model.Supermarket;
import com.brisatro.mentastudio.app.model.Ticket;
import com.brisatro.mentastudio.app.server.RestApiImplementation.TicketRestUtil;
import com.brisatro.mentastudio.app.usescases.general.AbstractFragment;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SupermarketFragment extends AbstractFragment implements CommonInterfaces.TicketUpload, AdapterView.OnItemClickListener
{
    private final static String TAG = "SupermarketFragment";
	static SupermarketFragment instance;

	/**
	 * The same list is passed to the adapter, so a tapped row's position indexes it directly.
	 */
	List<Supermarket> supermarkets;
	private SupermarketAdapter adapter;
	private ListView mList;

	private CameraViewModel cameraViewModel;

	private ProgressBar progressBar;
	/**
	 * Non-null only while an upload is pending: onSupermarketSelected creates it, and
	 * onTicketUpload removes it and sets it to null.
	 */
	private LinearLayout spinnerLayout;

	public static SupermarketFragment getInstance()
	{
		if (instance == null)
			instance = new SupermarketFragment();
		return instance;
	}

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cameraViewModel = CameraViewModel.create((CameraActivity) getActivity());
    }

    @Override
	public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		super.onCreateView (inflater, container, savedInstanceState);
		View rootView = inflater.inflate (R.layout.fragment_supermarkets, container, false);
		mList = rootView.findViewById (R.id.lvSupermercados);

		// The glyph typeface draws the title icon, and the light typeface draws the title label.
		Typeface fontlogo = Typeface.createFromAsset(getActivity().getAssets(), "MentaGlyphos.ttf");
		Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "SourceSansPro-Light.ttf");

		//Set icon
		TextView ico = rootView.findViewById (R.id.supermarket_title_ico);
		ico.setTypeface(fontlogo);

		// The icon is a single character, drawn with the glyph typeface set just above.
		ico.setText(Html.fromHtml("\ue73d"));

		//Set label typeface
		TextView tvCabecera = rootView.findViewById(R.id.supermarket_title_label);
		tvCabecera.setTypeface(font);

		// setData needs mList, so it runs only after the list view has been found.
		setData();
		return rootView;
	}

	private void setData()
	{
		supermarkets = Data.getSupermarkets();
		adapter = new SupermarketAdapter (getActivity(), supermarkets);
		mList.setAdapter (adapter);
		mList.setOnItemClickListener (this);
	}

	@Override
	public void onItemClick (AdapterView<?> parent, View view, int position, long id)
	{
		// The position maps straight into supermarkets because the adapter was built from this
		// same list.
		Supermarket supermarket = supermarkets.get (position);
		onSupermarketSelected (supermarket);
	}

	public void onSupermarketSelected (Supermarket supermarket)
	{
		// One upload at a time: taps while its overlay shows send nothing.
		if (spinnerLayout != null)
			return;
		spinnerLayout = new LinearLayout (getActivity());
		spinnerLayout.setGravity (Gravity.CENTER);

		// addContentView places the overlay on top of the existing content, and MATCH_PARENT makes
		// it cover the whole screen, list included.
		getActivity().addContentView (spinnerLayout, new ViewGroup.LayoutParams (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));


		progressBar = new ProgressBar (getActivity());


		spinnerLayout.addView (progressBar);
		mList.setFocusable (false);


        //upload the ticket image for the selected supermarket
		TicketRestUtil util = new TicketRestUtil ();
		// Passing this fragment as the callback routes the server result to onTicketUpload.
		util.uploadTicket (cameraViewModel.getImage(), supermarket.getId(), this);
	}

	@Override
	public void onTicketUpload (String result)
	{

		try
		{
			// The overlay is removed before parsing, so it goes away whether the result parses or
			// not.
			if (progressBar != null)
				progressBar.setVisibility (View.GONE);
			if (spinnerLayout != null)
				((ViewGroup) spinnerLayout.getParent()).removeView (spinnerLayout);
			// Clearing the field lets the next tap start another upload.
			spinnerLayout = null;


			// The result must be JSON object text; anything else throws JSONException and leads to
			// the error dialog below.
			JSONObject object = new JSONObject (result);
			Ticket ticket = new Ticket (object);
			// The ticket is stored before the screen changes to the fortune cookie step.
			Data.updateInsertTicket (ticket);
			((CameraActivity) getActivity()).changeFragment(new FortuneCookieFragment(), "cookie");

		} catch (JSONException e) {

			e.printStackTrace ();
			try
			{
                CustomMessageDialogFragment newFragment = new CustomMessageDialogFragment();
				Bundle args = new Bundle();
				args.putSerializable("title", getString(R.string.common_message_title));
				args.putSerializable("message", getString(R.string.ticket_upload_error));
				newFragment.setArguments(args);
                // show can throw IllegalStateException, for example after the activity's state has
                // been saved; the catch logs it and no dialog appears.
                newFragment.show(getFragmentManager(), "");
            }
            catch(IllegalStateException e2)
            {
                Buzlog.e(TAG, e.getMessage());
            }
        }
        catch (NullPointerException e) {

            // A null pointer anywhere in the success path ends in the same error dialog as a parse
            // failure, after the message is logged.
            Buzlog.e(TAG, e.getMessage());
            try
            {
                CustomMessageDialogFragment newFragment = new CustomMessageDialogFragment();
				Bundle args = new Bundle();
				args.putSerializable("title", getString(R.string.common_message_title));
				args.putSerializable("message", getString(R.string.ticket_upload_error));
				newFragment.setArguments(args);
                newFragment.show(getFragmentManager(), "");
            }
            catch(IllegalStateException e2)
            {
                Buzlog.e(TAG, e.getMessage());
            }
        }

    }


}
