/*
 * Builds a screen with one button whose click opens an email composer addressed to the address in
 * a string resource. The subject is the contact title, and the user picks the mail app from a
 * chooser.
 */
package com.brisatro.mentastudio.app.fragment.contact;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brisatro.mentastudio.app.R;
import com.brisatro.mentastudio.app.fragment.ParentFragment;
import com.brisatro.mentastudio.app.interfaces.NavigationInterface;

/**
 * Contact screen: a button that opens an email to the support address.
 */
public class ContactFragment extends ParentFragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The "NAV" argument is required; without it getArguments or the cast fails before the
        // view exists.
        navigation = (NavigationInterface) getArguments().getSerializable("NAV");
        View rootView = inflater.inflate(R.layout.fragment_contact, container, false);
        rootView.findViewById(R.id.contact_btn).setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // ACTION_SENDTO with a mailto: URI limits the handlers to apps that send to that address.
        Intent mIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.contact_email)));
        mIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.navigation_title_contact));
        // createChooser shows the app picker each time instead of using a remembered default.
        startActivity(Intent.createChooser(mIntent, getString(R.string.contact_btn_label)));
    }
}
