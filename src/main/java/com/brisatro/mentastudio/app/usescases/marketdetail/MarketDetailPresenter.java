/*
 * Forwards view events: a back click goes to the view's back method, and a selected page index
 * goes to both selectTab and setPage, so the tab strip and the pager show the same position.
 */
package com.brisatro.mentastudio.app.usescases.marketdetail;

public class MarketDetailPresenter implements MarketDetailContracts.Presenter {
    private final MarketDetailContracts.View view;

    public MarketDetailPresenter(MarketDetailContracts.View view) {
        this.view = view;
    }

    @Override
    public void onBackClicl() {
        view.back();
    }

    @Override
    public void onPageSelected(int id) {
        view.selectTab(id);
        view.setPage(id);
    }
}
