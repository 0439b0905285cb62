/*
 * Maps a bottom-navigation menu id to a fragment and swaps it into the main activity's fragment
 * container. Each case takes the fragment from that class's getInstance, so the Profile and
 * Tickets fragments come back as the same cached object until they are destroyed. Ids outside the
 * five cases leave the container as it is.
 */
package com.brisatro.mentastudio.app.usescases.mentamain;

import android.support.v4.app.Fragment;

import com.brisatro.mentastudio.app.R;
import com.brisatro.mentastudio.app.usescases.add.AddFragment;
import com.brisatro.mentastudio.app.usescases.home.HomeFragment;
import com.brisatro.mentastudio.app.usescases.profile.ProfileFragment;
import com.brisatro.mentastudio.app.usescases.tickets.TicketsFragment;
import com.brisatro.mentastudio.app.usescases.wallet.WalletFragment;

public class MentaMainRouter implements MentaMainContracts.Router {

    private MentaMainContracts.View view;
    private MentaMainContracts.Interactor interactor;
    private MentaMainActivity activity;


    MentaMainRouter(MentaMainContracts.View view) {
        this.view = view;
        this.interactor = new MentaMainInteractor(view);
        // Casts the view's activity, so building this router for a view whose activity is not a
        // MentaMainActivity throws ClassCastException.
        this.activity = (MentaMainActivity)view.getActivity();
    }

    @Override
    public void changeFragment(int idMenu) {
        Fragment fragment = null;
        switch (idMenu){
            case R.id.menu_home:
                fragment = HomeFragment.getInstance();
                break;
            case R.id.menu_capture:
                fragment = AddFragment.getInstance();
                break;
            case R.id.menu_wallet:
                fragment = WalletFragment.getInstance();
                break;
            case R.id.menu_tickets:
                fragment = TicketsFragment.getInstance();
                break;
            case R.id.menu_profile:
                fragment = ProfileFragment.getInstance();
                break;
        }
        // replace removes whatever fragment the container held and adds this one; commit schedules
        // the change rather than running it at once.
        if (fragment != null)
            this.view.getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
    }
}
