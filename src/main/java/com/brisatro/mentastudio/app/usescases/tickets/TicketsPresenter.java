/*
 * Handles the cashback click by selecting the wallet tab in the main activity's bottom navigation.
 */
package com.brisatro.mentastudio.app.usescases.tickets;

import com.brisatro.mentastudio.app.R;
import com.brisatro.mentastudio.app.usescases.mentamain.MentaMainActivity;

public class TicketsPresenter implements TicketsContracts.Presenter {
    private final TicketsContracts.View view;

    public TicketsPresenter(TicketsContracts.View view) {
        this.view = view;
    }

    /**
     * The cast throws ClassCastException if the fragment is hosted by any activity other than
     * MentaMainActivity.
     */
    @Override
    public void onCashBackDialogClick() {
        ((MentaMainActivity) view.getActivity()).binding.bottomNav.setSelectedItemId(R.id.menu_wallet);
    }
}
