/*
 * Presenter for the home screen. It keeps the tab strip and view pager in step and opens the
 * market detail screen for a category.
 */
package com.brisatro.mentastudio.app.usescases.home;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.MenuItem;

import com.brisatro.mentastudio.app.usescases.marketdetail.MarketDetailActivity;

public class HomePresenter implements HomeContracts.Presenter {

    private HomeContracts.View view;
    private HomeContracts.Interactor interactor;

    HomePresenter(HomeContracts.View view) {
        this.view = view;
        interactor = new HomeInteractor(view);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        view.setPage(tab.getPosition());
    }

    @Override
    public void onPageSelected(int position) {
        // A page change selects the matching tab, then animates the pager to the same page.
        view.selectTab(position);
        view.setPage(position);
    }

    @Override
    public void onCategoryClick(Bundle bundle) {
        // The bundle is passed on as the launch extras.
        view.startActivity(MarketDetailActivity.class, bundle, false, false, null);
    }
}
