/*
 * Inflates the notifications screen and takes its navigation handler from the "NAV" serializable
 * argument before the parent fragment pushes the title onto navigation.titleStack.
 */
package com.brisatro.mentastudio.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brisatro.mentastudio.app.R;
import com.brisatro.mentastudio.app.interfaces.NavigationInterface;

public class NotificationsFragment extends ParentFragment {


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // onCreateView runs before onActivityCreated, so navigation is set before ParentFragment
        // dereferences it. Missing arguments or a missing "NAV" entry break that later step.
        navigation = (NavigationInterface) getArguments().getSerializable("NAV");
        View rootView = inflater.inflate(R.layout.fragment_notifications, container, false);


        return rootView;
    }
}
