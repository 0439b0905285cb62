/*
 * Holds the home view and its own HomeInteractor. selectViewPagerFragment does nothing.
 */
package com.brisatro.mentastudio.app.usescases.home;

public class HomeRouter implements HomeContracts.Router {

    private HomeContracts.View view;
    private HomeContracts.Interactor interactor;

    HomeRouter(HomeContracts.View view) {
        this.view = view;
        interactor = new HomeInteractor(view);
    }

    @Override
    public void selectViewPagerFragment(int position) {

    }

}
