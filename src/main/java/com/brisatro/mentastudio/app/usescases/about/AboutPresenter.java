/*
 * Turns about-screen button presses into actions. Back goes to the view. The four link buttons
 * each open a fixed page through the router's web view. Rating goes to the router. Log out clears
 * the stored session and then restarts at the main screen.
 */
package com.brisatro.mentastudio.app.usescases.about;

import com.brisatro.mentastudio.app.activity.MainActivity;
import com.brisatro.mentastudio.app.application.ApplicationConfig;
import com.brisatro.mentastudio.app.data.Data;

public class AboutPresenter implements AboutContracts.Presenter {

    private final AboutContracts.View view;
    private final AboutContracts.Router router;

    public AboutPresenter(AboutContracts.View view) {
        this.view = view;
        router = new AboutRouter(view);
    }

    @Override
    public void onBackPressed() {
        view.back();
    }

    @Override
    public void onFaqPressed() {
        router.goToWebView("http://help.example/");
    }

    @Override
    public void onPrivacyPressed() {
        router.goToWebView("http://www.app.example/privacy.html");
    }

    @Override
    public void onThirdPartyPressed() {
        router.goToWebView("http://www.app.example/");
    }

    @Override
    public void onDataPressed() {
        router.goToWebView("http://www.app.example/terms.html");
    }

    @Override
    public void onLogOutPressed() {
        // Log out clears the current user, the saved email and the FAPPRUN flag, and runs
        // Data.desactiveUser. The main screen is started only after all of these have run.
        ApplicationConfig.setCurrentUser(null);
        ApplicationConfig.setStringProperty("EMAIL", "");
        ApplicationConfig.setBooleanProperty("FAPPRUN", false);
        Data.desactiveUser();
        view.startActivity(MainActivity.class, null, true, true, null);
    }

    @Override
    public void onRatePressed() {
        router.goToRate();
    }
}
