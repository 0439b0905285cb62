package com.brisatro.mentastudio.app.usescases.about;

import android.os.Bundle;

import com.brisatro.mentastudio.app.navigation.NavigationController;
import com.brisatro.mentastudio.app.usescases.webview.WebviewActivity;
import com.brisatro.mentastudio.app.util.Constants;

/**
 * Router of the about screen: web pages open in WebviewActivity, rating opens the store page.
 */
public class AboutRouter implements AboutContracts.Router {

    private final AboutContracts.View view;

    AboutRouter(AboutContracts.View view) {
        this.view = view;
    }

    @Override
    public void goToWebView(String url) {
        Bundle bundle = new Bundle();
        bundle.putString(Constants.BUNDLE_URL, url);
        view.startActivity(WebviewActivity.class, bundle, false, false, null);
    }

    @Override
    public void goToRate() {
        NavigationController.goToPlayStore(view.getContext());
    }
}
