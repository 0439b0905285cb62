/*
 * Declares the add screen's contracts: a view that reuses the shared activity view, and a
 * presenter with three click callbacks.
 */
package com.brisatro.mentastudio.app.usescases.add;

import com.brisatro.mentastudio.app.usescases.general.AbstractActivityContracts;

public class AddContracts {

    interface View extends AbstractActivityContracts.View {

    }

    interface Presenter {
        void onAddClick();

        void onCuponClick();

        void onOnlineClick();
    }
}
