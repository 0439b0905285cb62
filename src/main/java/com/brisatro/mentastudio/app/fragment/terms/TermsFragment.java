/*
 * Shows the legal terms by loading the URL from a string resource into the fragment's WebView.
 */
package com.brisatro.mentastudio.app.fragment.terms;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.brisatro.mentastudio.app.R;
import com.brisatro.mentastudio.app.fragment.ParentFragment;
import com.brisatro.mentastudio.app.interfaces.NavigationInterface;

/**
 * The legal terms, shown from the web page that the about screen also links to.
 */
public class TermsFragment extends ParentFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Stored for the shared navigation; the "NAV" argument must be present.
        navigation = (NavigationInterface) getArguments().getSerializable("NAV");
        View rootView = inflater.inflate(R.layout.fragment_terms, container, false);
        ((WebView) rootView.findViewById(R.id.terms_webview)).loadUrl(getString(R.string.terms_url));
        return rootView;
    }
}
