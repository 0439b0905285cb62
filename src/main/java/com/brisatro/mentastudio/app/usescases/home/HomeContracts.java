/*
 * Declares the home screen contracts: the view controls the tab layout and view pager, the
 * presenter reacts to tab, page, category and menu events, and the router selects pager pages.
 */
package com.brisatro.mentastudio.app.usescases.home;

import android.os.Bundle;
import android.support.design.widget.TabLayout;

import com.brisatro.mentastudio.app.usescases.general.AbstractActivityContracts;

public class HomeContracts {

    interface View extends AbstractActivityContracts.View {
        void setViewPager();

        void setPage(int position);

        void selectTab(int position);
    }

    public interface Presenter extends AbstractActivityContracts.Presenter {

        void onPageSelected(int position);

        void onTabSelected(TabLayout.Tab tab);

        void onCategoryClick(Bundle bundle);

    }

    interface Router {
        void selectViewPagerFragment(int position);
    }

    interface Interactor {

    }
}
