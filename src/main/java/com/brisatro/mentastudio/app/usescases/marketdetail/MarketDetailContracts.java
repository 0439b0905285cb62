/*
 * Declares the contract between the market detail presenter, which handles back clicks and page
 * selection, and its view, which builds the pager and moves the tab strip and the page to a given
 * position.
 */
package com.brisatro.mentastudio.app.usescases.marketdetail;

import com.brisatro.mentastudio.app.usescases.general.AbstractActivityContracts;

public class MarketDetailContracts {

    public interface Presenter {

        void onBackClicl();

        void onPageSelected(int id);
    }

    interface View extends AbstractActivityContracts.View {

        void setViewPager();

        void selectTab(int pos);

        void setPage(int pos);

    }
}
