/*
 * Declares the tickets view's dialog methods and a presenter with one click handler, kept apart
 * from the shared presenter contract.
 */
package com.brisatro.mentastudio.app.usescases.tickets;

import com.brisatro.mentastudio.app.usescases.general.AbstractActivityContracts;

public class TicketsContracts {

    interface View extends AbstractActivityContracts.View {

        void showCashBackDialog();
        void showBankError();

    }

    interface Presenter {

        void onCashBackDialogClick();
    }
}
