/*
 * Two-step fortune cookie screen. Tapping the cookie image hides the first step and reveals a
 * randomly chosen message. Tapping the check mark finishes the hosting activity. The message is
 * picked by building a string resource name at runtime. An options menu with a share action is
 * inflated but its item starts hidden. When that item is selected, share sends the revealed
 * message plus a link through the system chooser.
 */
package com.brisatro.mentastudio.app.fragment.fortuneCookie;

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
import com.brisatro.mentastudio.app.fragment.ParentFragment;
import com.brisatro.mentastudio.app.interfaces.NavigationInterface;

import java.util.Random;

public class FortuneCookieFragment extends ParentFragment {

    MenuItem menuShare;
    TextView messageFinal;
    LinearLayout stepOneLayout;
    RelativeLayout stepTwoLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Requires a NavigationInterface under "NAV" in the arguments, and throws if the arguments
        // are missing.
        navigation = (NavigationInterface) this.getArguments().getSerializable("NAV");
        View mView = inflater.inflate(R.layout.fragment_fortune_cookie, container, false);

        Typeface light = Typeface.createFromAsset(getActivity().getAssets(), "SourceSansPro-Light.ttf");

        RelativeLayout layout = (RelativeLayout) mView.findViewById(R.id.cookie_layout);
        TextView title = (TextView) mView.findViewById(R.id.cookie_title);
        TextView message = (TextView) mView.findViewById(R.id.cookie_message);
        messageFinal = (TextView) mView.findViewById(R.id.cookie_message_final);

        ImageView check = (ImageView) mView.findViewById(R.id.cookie_check);
        ImageView image = (ImageView) mView.findViewById(R.id.cookie_img);

        stepOneLayout = (LinearLayout) mView.findViewById(R.id.cookie_layout_step_one);
        stepTwoLayout = (RelativeLayout) mView.findViewById(R.id.cookie_layout_step_two);

        // These strings contain HTML markup, so they go through Html.fromHtml rather than being
        // set as plain text.
        title.setText(Html.fromHtml(getString(R.string.cookie_ticket_sended)));
        message.setText(Html.fromHtml(getString(R.string.cookie_message)));

        messageFinal.setTypeface(light);
        title.setTypeface(light);
        message.setTypeface(light);

        // Even an empty listener makes the root layout clickable, so taps on it are consumed here
        // instead of reaching views underneath.
        layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            }
        });

        image.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openCookie();
            }
        });

        check.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Closes the whole hosting activity, not just this fragment.
                getActivity().finish();
            }
        });

        return mView;
    }

    public void openCookie(){
        stepOneLayout.setVisibility(View.INVISIBLE);
        stepTwoLayout.setVisibility(View.VISIBLE);

        Random generador = new Random();
        // nextInt(10) yields 0 to 9, so the name runs from cookie_0 to cookie_9; a value of 7, for
        // example, looks up cookie_7. getIdentifier returns 0 when no such string exists, and
        // getString(0) then throws, so all ten strings must be defined.
        int nuevoAleatorio = generador.nextInt(10);
        int id = getResources().getIdentifier("cookie_" + String.valueOf(nuevoAleatorio), "string", getActivity().getPackageName());
        messageFinal.setText(Html.fromHtml(getString(id)));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu( true );
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.share_menu, menu);
        menuShare = menu.findItem(R.id.action_share);
        menuShare.setVisible(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_share) {
            share();
            // Returning true marks the share item as handled. Any other item falls through to the
            // default handling.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void share(){
        Intent mIntent = new Intent(Intent.ACTION_SEND);
        mIntent.setType("text/plain");
        // The share text is whatever messageFinal shows at that moment, with the link appended
        // after a space.
        String shareBody = messageFinal.getText().toString() + " www.fortune-app.example";
        mIntent.putExtra(Intent.EXTRA_SUBJECT, "Menta");
        mIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(mIntent, getString(R.string.app_share_title)));
    }

}
