/*
 * Builds its interactor and router from the view, shows the home tab at once, and passes each
 * bottom-navigation selection to the router by menu item id.
 */
package com.brisatro.mentastudio.app.usescases.mentamain;

import android.support.annotation.NonNull;
import android.view.MenuItem;

import com.brisatro.mentastudio.app.R;

public class MentaMainPresenter implements MentaMainContracts.Presenter {

    private MentaMainContracts.View view;
    private MentaMainContracts.Interactor interactor;
    private MentaMainContracts.Router router;

    MentaMainPresenter(MentaMainContracts.View view) {
        this.view = view;
        this.interactor = new MentaMainInteractor(view);
        this.router = new MentaMainRouter(view);
        this.router.changeFragment(R.id.menu_home);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        this.router.changeFragment(item.getItemId());
        // Returning true reports the selection as handled, so the item is shown as selected.
        return true;
    }
}
