/*
 * Settings screen that turns each tapped row into either a navigation call or a confirmation
 * dialog. onCreateView takes the NavigationInterface from the "NAV" argument, sets the labels'
 * typeface and registers this fragment as click listener on all eight rows. onClick matches the
 * tapped view's id and runs the matching action. Six rows open other sections through navigation.
 * The close-session and rate-app rows show a CustomMessageDialogFragment with this fragment as
 * listener, and onDialogPositiveClick tells them apart by the dialog's type. The fragment requests
 * an options menu only to clear it.
 */
package com.brisatro.mentastudio.app.fragment.configuration;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brisatro.mentastudio.app.R;
import com.brisatro.mentastudio.app.activity.MainActivity;
import com.brisatro.mentastudio.app.application.ApplicationConfig;
import com.brisatro.mentastudio.app.data.Data;
import com.brisatro.mentastudio.app.dialog.CustomMessageDialogFragment;
import com.brisatro.mentastudio.app.enums.DialogType;
import com.brisatro.mentastudio.app.enums.FragmentType;
import com.brisatro.mentastudio.app.fragment.ParentFragment;
import com.brisatro.mentastudio.app.interfaces.CommonInterfaces;
import com.brisatro.mentastudio.app.interfaces.NavigationInterface;

public class ConfigurationFragment extends ParentFragment implements View.OnClickListener, CommonInterfaces.DialogInterface {

    // Common properties
    LinearLayout privacity, closeSession, password, forgot, googlePlay, tutorial, tutorialTicket, contact;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The arguments must carry a NavigationInterface under "NAV". If there are no arguments,
        // getArguments() returns null and this line throws. Every later openSection call depends
        // on this assignment.
        navigation = (NavigationInterface) this.getArguments().getSerializable("NAV");

        View rootView = inflater.inflate(R.layout.fragment_configuration, container, false);
        // One typeface is loaded from assets each time the view is created and shared by all eight
        // labels below.
        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "SourceSansPro-Regular.ttf");

        ((TextView) rootView.findViewById(R.id.configuration_label_howworks)).setTypeface(tf);
        ((TextView) rootView.findViewById(R.id.configuration_label_howworksticket)).setTypeface(tf);
        ((TextView) rootView.findViewById(R.id.configuration_label_contact)).setTypeface(tf);
        ((TextView) rootView.findViewById(R.id.configuration_label_password)).setTypeface(tf);
        ((TextView) rootView.findViewById(R.id.configuration_label_closesession)).setTypeface(tf);
        ((TextView) rootView.findViewById(R.id.configuration_label_privacity)).setTypeface(tf);
        ((TextView) rootView.findViewById(R.id.configuration_label_googleplay)).setTypeface(tf);
        ((TextView) rootView.findViewById(R.id.configuration_label_forgot)).setTypeface(tf);


        contact = (LinearLayout) rootView.findViewById(R.id.configuration_layout_contact);
        tutorial = (LinearLayout) rootView.findViewById(R.id.configuration_layout_tutorial);
        tutorialTicket = (LinearLayout) rootView.findViewById(R.id.configuration_layout_tutorial_ticket);
        googlePlay = (LinearLayout) rootView.findViewById(R.id.configuration_layout_googleplay);
        privacity = (LinearLayout) rootView.findViewById(R.id.configuration_layout_privacity);
        closeSession = (LinearLayout) rootView.findViewById(R.id.configuration_layout_closesession);
        password = (LinearLayout) rootView.findViewById(R.id.configuration_layout_password);
        forgot = (LinearLayout) rootView.findViewById(R.id.configuration_layout_forgotpassword);


        googlePlay.setOnClickListener(this);
        privacity.setOnClickListener(this);
        closeSession.setOnClickListener(this);
        password.setOnClickListener(this);
        forgot.setOnClickListener(this);
        tutorial.setOnClickListener(this);
        tutorialTicket.setOnClickListener(this);
        contact.setOnClickListener(this);
        return rootView;
    }

    public void onClick(View v) {
        // Each check is a separate if rather than an else-if, so every comparison runs. Only one
        // action fires as long as the rows have distinct ids.
        if (v.getId() == googlePlay.getId())
            googlePlay();
        if (v.getId() == privacity.getId())
            privacity();
        if (v.getId() == closeSession.getId())
            closeSession();
        if (v.getId() == password.getId())
            changePassword();
        if (v.getId() == forgot.getId())
            forgotPassword();
        if (v.getId() == tutorial.getId())
            tutorial();
        if (v.getId() == tutorialTicket.getId())
            tutorialCamera();
        if (v.getId() == contact.getId())
            contact();
    }

    private void contact(){
        navigation.openSection(FragmentType.Contact, null, getFragmentManager());
    }

    private void tutorial(){
        navigation.openSection(FragmentType.Tutorial, null, getFragmentManager());
    }

    private void tutorialCamera(){
        Bundle mBundle = new Bundle();
        // When opened from settings, the tutorial-camera section receives INIT_CAMERA as false.
        mBundle.putBoolean("INIT_CAMERA", false);
        navigation.openSection(FragmentType.TutorialCamera, mBundle, getFragmentManager());
    }

    private void forgotPassword(){
        navigation.openSection(FragmentType.ForgotPassword, null, getFragmentManager());
    }

    private void changePassword(){
        navigation.openSection(FragmentType.Password, null, getFragmentManager());
    }

    private void closeSession(){
        // Builds a confirmation dialog with a cancel button. Its CLOSESESSION type is what
        // onDialogPositiveClick checks before running the logout.
        CustomMessageDialogFragment newFragment = new CustomMessageDialogFragment();
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("title", getString(R.string.common_message_title));
        mBundle.putSerializable("message", getString(R.string.profile_close_session_msg));
        mBundle.putString("defaultButton", getString(R.string.configuration_googleplay_cancel));
        newFragment.setShowCancelButton( true );
        newFragment.setType(DialogType.CLOSESESSION);
        newFragment.setListener(this);
        newFragment.setArguments(mBundle);
        newFragment.show(getFragmentManager(), "");
    }

    private void privacity(){
        navigation.openSection(FragmentType.Conditions, null, getFragmentManager());
    }

    private void googlePlay(){
        // Unlike closeSession, this dialog does not request a cancel button. Its VALUE type routes
        // the positive click to the store link.
        CustomMessageDialogFragment newFragment = new CustomMessageDialogFragment();
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("title", getString(R.string.configuration_googleplay_title));
        mBundle.putSerializable("message", getString(R.string.configuration_googleplay_msg));
        newFragment.setType(DialogType.VALUE);
        newFragment.setListener(this);
        newFragment.setArguments(mBundle);
        newFragment.show(getFragmentManager(), "");
    }

    @Override
    public void onDialogPositiveClick(CustomMessageDialogFragment dialog) {
        if (dialog.type == DialogType.CLOSESESSION){
            // Logout clears the in-memory user, the saved EMAIL and the FAPPRUN flag, then calls
            // Data.desactiveUser. All of this happens before the restart, so MainActivity starts
            // without the old session.
            ApplicationConfig.setCurrentUser(null);
            ApplicationConfig.setStringProperty("EMAIL", "");
            ApplicationConfig.setBooleanProperty("FAPPRUN", false);
            Data.desactiveUser();

            Intent mIntent = new Intent(getActivity(), MainActivity.class);
            startActivity(mIntent);
            // Finishing the hosting activity removes this screen from the back stack, so Back does
            // not return to the logged-out settings.
            getActivity().finish();
        }
        else if (dialog.type == DialogType.VALUE){
            final String appPackageName =  getActivity().getPackageName();
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
            }
        }
    }

    @Override
    public void onDialogNegativeClick(CustomMessageDialogFragment dialog) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so the framework calls onCreateOptionsMenu for this fragment.
        setHasOptionsMenu( true );
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing removes any items added by the activity or by other fragments, leaving no menu
        // actions on this screen.
        menu.clear();
    }

}
