/*
 * Declares the about screen's contracts: a view that reuses the shared activity view, a presenter
 * with one callback per button, and a router that opens a page by URL or starts the rating flow.
 */
package com.brisatro.mentastudio.app.usescases.about;

import com.brisatro.mentastudio.app.usescases.general.AbstractActivityContracts;

public class AboutContracts {
    interface View extends AbstractActivityContracts.View {
    }

    interface Presenter {
        void onBackPressed();
        void onFaqPressed();
        void onPrivacyPressed();
        void onThirdPartyPressed();
        void onDataPressed();
        void onLogOutPressed();
        void onRatePressed();
    }

    interface Router {
        void goToWebView(String url);
        void goToRate();
    }
}
