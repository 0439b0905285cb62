/*
 * Runs a two-step reward screen. The first step shows a title, a message and an image. Tapping the
 * image hides the first step and shows the second, with one of ten randomly picked messages. The
 * share item is hidden when the menu is built and shown once a message is on screen, and it sends
 * that text through a chooser. The check image closes the hosting activity.
 */
package com.brisatro.mentastudio.app.usescases.camera;

import android.content.Intent;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brisatro.mentastudio.app.R;
import com.brisatro.mentastudio.app.usescases.general.AbstractFragment;

import java.util.Random;

public class FortuneCookieFragment extends AbstractFragment
{
	MenuItem menuShare;
	TextView messageFinal;
	LinearLayout stepOneLayout;
	RelativeLayout stepTwoLayout;



	@Override
	public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		super.onCreateView (inflater, container, savedInstanceState);
		View rootView = inflater.inflate (R.layout.fragment_fortune_cookie, container, false);

		// One light typeface, loaded from the app's assets, is applied to all three text views
		// below.
		Typeface light = Typeface.createFromAsset(getActivity().getAssets(), "SourceSansPro-Light.ttf");

		RelativeLayout layout = rootView.findViewById (R.id.cookie_layout);
		TextView title = rootView.findViewById (R.id.cookie_title);
		TextView message = rootView.findViewById (R.id.cookie_message);
		messageFinal = rootView.findViewById (R.id.cookie_message_final);
		ImageView check = rootView.findViewById (R.id.cookie_check);
		ImageView image = rootView.findViewById (R.id.cookie_img);
		stepOneLayout = rootView.findViewById (R.id.cookie_layout_step_one);
		stepTwoLayout = rootView.findViewById (R.id.cookie_layout_step_two);

		title.setText (Html.fromHtml (getString (R.string.cookie_ticket_sended)));
		message.setText (Html.fromHtml (getString (R.string.cookie_message)));

		messageFinal.setTypeface(light);
		title.setTypeface(light);
		message.setTypeface(light);

		// Setting a listener makes the layout clickable, so taps that land on it are consumed here
		// and do nothing.
		layout.setOnClickListener (v -> {});

		image.setOnClickListener (v -> openCookie());

		check.setOnClickListener (v -> getActivity().finish ());



		return rootView;
	}


	public void openCookie()
	{
		stepOneLayout.setVisibility (View.INVISIBLE);
		stepTwoLayout.setVisibility (View.VISIBLE);
		Random rand = new Random();
		// nextInt(10) gives 0 to 9, so the lookup resolves names cookie_0 to cookie_9; for
		// example, i = 3 looks up "cookie_3". A string resource with each of those names must
		// exist in the app package.
		int i = rand.nextInt(10);
		int id = getResources().getIdentifier("cookie_".concat(String.valueOf(i)), "string", getActivity().getPackageName());
		messageFinal.setText (Html.fromHtml (getString (id)));
		// The message can be shared once it shows.
		if (menuShare != null)
			menuShare.setVisible (true);
	}



	@Override
	public void onResume()
	{
		super.onResume ();
	}


	@Override
	public void onCreate (Bundle savedInstanceState)
	{
		super.onCreate (savedInstanceState);
		// Without this flag, onCreateOptionsMenu is never called for this fragment and menuShare
		// stays null.
		setHasOptionsMenu (true);
	}


	@Override
	public void onCreateOptionsMenu (Menu menu, MenuInflater inflater)
	{
		// Clearing first drops items that were already in the menu, so only the share menu's items
		// remain.
		menu.clear ();
		inflater.inflate (R.menu.share_menu, menu);

		menuShare = menu.findItem (R.id.action_share);
		// The item stays hidden until openCookie puts a message on screen and makes it visible.
		menuShare.setVisible (false);
	}

	@Override
	public boolean onOptionsItemSelected (MenuItem item)
	{
		boolean rv = false;
		int id = item.getItemId ();
		if (id == R.id.action_share)
		{
			share ();
			rv = true;
		} else
		{
			// Any other item goes to the base class, and its answer is returned unchanged.
			rv = super.onOptionsItemSelected (item);
		}
		return rv;
	}


	private void share ()
	{
		Intent sharingIntent = new Intent (Intent.ACTION_SEND);
		sharingIntent.setType ("text/plain");
		// The shared body is whatever message text is on screen, with a fixed site suffix
		// appended.
		String shareBody = messageFinal.getText().toString()+" www.sprigly.example";

		sharingIntent.putExtra (Intent.EXTRA_SUBJECT, "Sprigly");
		sharingIntent.putExtra (Intent.EXTRA_TEXT, shareBody);
		// The chooser lets the user pick the receiving app, under the app_share_title heading.
		startActivity (Intent.createChooser (sharingIntent, getString (R.string.app_share_title)));
	}
}
