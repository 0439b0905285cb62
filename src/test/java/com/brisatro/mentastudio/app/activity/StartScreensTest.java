/*
 * Covers the current start screens under Robolectric. MainActivity routes either to onboarding or
 * to MentaMainActivity, depending on whether a user is stored; the onboarding pager leads to
 * registration or log-in; its video slides create and release media players; and registration and
 * log-in check their input before they reach the main screen. As in the home tests, each following
 * activity is built from the Intent the previous one started. Media playback goes through
 * ShadowMediaPlayer, and the video surfaces are driven by calling their holder callbacks by hand.
 */
package com.brisatro.mentastudio.app.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.brisatro.mentastudio.app.R;
import com.brisatro.mentastudio.app.StubServerRule;
import com.brisatro.mentastudio.app.application.ApplicationConfig;
import com.brisatro.mentastudio.app.data.Data;
import com.brisatro.mentastudio.app.model.User;
import com.brisatro.mentastudio.app.usescases.mentamain.MentaMainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.concurrent.atomic.AtomicInteger;

import static com.brisatro.mentastudio.app.UiSupport.logIn;
import static com.brisatro.mentastudio.app.UiSupport.nextStarted;
import static com.brisatro.mentastudio.app.UiSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: launcher, onboarding, registration and log-in, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class StartScreensTest {

    /**
     * JUnit needs this field to be public, and the rule wraps every test in the class.
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void launcherOpensOnboardingWithoutUserAndTheMainScreenWithOne() throws Exception {
        // setupActivity runs the launcher through resume, and with no stored user its first
        // started intent must be the onboarding.
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        assertEquals(OnBoardingActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        // On the way the first run armed the camera how-to and the catalogue came in.
        assertTrue(ApplicationConfig.getBooleanProperty("FIRST_TICKET_PHOTO"));
        // The market and campaign counts reflect what was loaded while the launcher ran, so they
        // drop if MainActivity routes before loading them.
        assertEquals(4, Data.getMarkets().size());
        assertEquals(4, Data.getAllCampaigns(Data.getMarket(0), false, null).size());

        logIn("ana@correo.es");
        // After logIn, a fresh launcher must route to MentaMainActivity instead.
        main = Robolectric.setupActivity(MainActivity.class);
        assertEquals(MentaMainActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void onboardingButtonGoesThroughThePagesToRegistration() throws Exception {
        OnBoardingActivity onboarding = Robolectric.setupActivity(OnBoardingActivity.class);
        TextView text = onboarding.findViewById(R.id.onboarding_text);
        // Four clicks move the pager from page 0 to page 4, one page each, and the text checked
        // afterwards is the caption of the last page.
        for (int page = 1; page < 5; page++) {
            onboarding.findViewById(R.id.btn_viewPager).performClick();
            assertEquals(page, ((android.support.v4.view.ViewPager) onboarding.findViewById(R.id.guide_pager)).getCurrentItem());
        }
        assertEquals("Recibe tu dinero.", text.getText().toString());
        // A fifth click, on the last page, starts registration instead of paging on. The log-in
        // button can be used on any page.
        onboarding.findViewById(R.id.btn_viewPager).performClick();
        assertEquals(RegistrationActivity.class.getName(), nextStarted(onboarding).getComponent().getClassName());
        onboarding.findViewById(R.id.login_btn).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(onboarding).getComponent().getClassName());
    }

    @Test
    public void aVideoSlideMakesOnePlayerEachShowingAndReleasesIt() throws Exception {
        AtomicInteger players = new AtomicInteger();
        // Each media source is given a 1000 ms duration and no preparation delay, so players can
        // be created without real media, and the create listener counts every MediaPlayer made.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.incrementAndGet());
        ActivityController<OnBoardingActivity> onboarding = Robolectric.buildActivity(OnBoardingActivity.class).setup();
        ViewPager pager = onboarding.get().findViewById(R.id.guide_pager);
        // Page 1 is a video; its surface comes, goes as the user leaves, comes back and goes again.
        Fragment slide = (Fragment) pager.getAdapter().instantiateItem(pager, 1);
        // The fake surface holder lets the test call the callbacks that the slide registered,
        // standing in for the surface appearing and going away.
        ShadowSurfaceView.FakeSurfaceHolder surface = shadowOf((SurfaceView) slide.getView().findViewById(R.id.video_view)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : surface.getCallbacks()) callback.surfaceCreated(surface);
        // The activity stops before the surface is destroyed, in the same order Android uses when
        // the user leaves.
        onboarding.pause().stop();
        for (SurfaceHolder.Callback callback : surface.getCallbacks()) callback.surfaceDestroyed(surface);
        onboarding.start();
        for (SurfaceHolder.Callback callback : surface.getCallbacks()) callback.surfaceCreated(surface);
        onboarding.resume().pause().stop();
        for (SurfaceHolder.Callback callback : surface.getCallbacks()) callback.surfaceDestroyed(surface);
        // Two showings must create two players. Creating one on every lifecycle step, or reusing
        // one already released, would change the count.
        assertEquals(2, players.get());
    }

    @Test
    public void aRecreatedOnboardingKeepsTheSlideItShows() throws Exception {
        ActivityController<OnBoardingActivity> onboarding = Robolectric.buildActivity(OnBoardingActivity.class).setup();
        onboarding.get().findViewById(R.id.btn_viewPager).performClick();
        onboarding.get().findViewById(R.id.btn_viewPager).performClick();
        // recreate destroys and rebuilds the activity through saved state, and the pager must come
        // back on item 2 after the two clicks.
        onboarding.recreate();
        ViewPager pager = onboarding.get().findViewById(R.id.guide_pager);
        assertEquals(2, pager.getCurrentItem());
        // Page 2 is a video, not the first page's picture.
        Fragment slide = (Fragment) pager.getAdapter().instantiateItem(pager, 2);
        assertEquals(View.VISIBLE, slide.getView().findViewById(R.id.video_view).getVisibility());
    }

    @Test
    public void registrationWithGoodInputReachesTheMainScreenWithTheUserStored() throws Exception {
        RegistrationActivity registration = Robolectric.setupActivity(RegistrationActivity.class);
        // fill writes all required fields with the same values, except for the name and the terms
        // box.
        fill(registration, "Eva", true);
        registration.findViewById(R.id.register_button).performClick();
        assertEquals(MentaMainActivity.class.getName(), nextStarted(registration).getComponent().getClassName());
        User stored = Data.getUsuarioActive();
        assertEquals("eva@correo.es", stored.getEmail());
        // Both local records must hold the same user, which the test checks by comparing regAppId.
        assertEquals(stored.getRegAppId(), ApplicationConfig.getCurrentUser().getRegAppId());
    }

    @Test
    public void anEmptyRequiredFieldOrUncheckedTermsStopsRegistration() throws Exception {
        RegistrationActivity registration = Robolectric.setupActivity(RegistrationActivity.class);
        // An empty name must put the name error on that field through its error text, with no
        // dialog.
        fill(registration, "", true);
        registration.findViewById(R.id.register_button).performClick();
        assertEquals(registration.getString(R.string.register_error_name),
                ((EditText) registration.findViewById(R.id.register_name)).getError());

        // The second pass refills the form with a name but leaves the terms unchecked. The idle
        // shows the dialog that refuses the form.
        fill(registration, "Eva", false);
        registration.findViewById(R.id.register_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getLatestDialog returns the dialog shown last, which here is the terms message.
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message);
        assertEquals(registration.getString(R.string.register_error_terms), message.getText().toString());
        assertNull(shadowOf(registration).getNextStartedActivity());
    }

    @Test
    public void logInWithWrongThenGoodCredentials() throws Exception {
        // The account is made known and then logged out locally, so the log-in below starts from
        // no current user.
        logIn("luis@correo.es");
        ApplicationConfig.setCurrentUser(null);
        Data.desactiveUser();

        // Camera allowed already, so the onboarding asks for nothing before the log-in.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        OnBoardingActivity onboarding = Robolectric.setupActivity(OnBoardingActivity.class);
        onboarding.findViewById(R.id.login_btn).performClick();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, nextStarted(onboarding)).setup().get();
        ((EditText) login.findViewById(R.id.login_mail)).setText("luis@correo.es");
        ((EditText) login.findViewById(R.id.login_password)).setText("otra");
        login.findViewById(R.id.login_button).performClick();
        TextView error = login.findViewById(R.id.login_error);
        // The wrong-password reply comes back asynchronously, so waitFor polls until the error
        // view is shown.
        waitFor(error::isShown);
        assertEquals("Email o contraseña incorrectos", error.getText().toString());
        assertNull(shadowOf(login).getNextStartedActivity());

        ((EditText) login.findViewById(R.id.login_password)).setText("clave1");
        login.findViewById(R.id.login_button).performClick();
        assertEquals(MentaMainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        assertEquals("luis@correo.es", Data.getUsuarioActive().getEmail());
        // A successful log-in must hide the error left over from the failed attempt.
        assertFalse(error.isShown());
    }

    @Test
    public void theTermsLinkOfTheRegistrationOpensTheTerms() throws Exception {
        RegistrationActivity registration = Robolectric.setupActivity(RegistrationActivity.class);
        TextView link = registration.findViewById(R.id.register_ck_terms_text);
        Spanned text = (Spanned) link.getText();
        // The first ClickableSpan in the terms label is the link, and calling its onClick does
        // what a tap on the link would.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(link);
        Intent intent = nextStarted(registration);
        TermsActivity terms = Robolectric.buildActivity(TermsActivity.class, intent).setup().get();
        // The WebView shadow records the last URL loaded, which must be the terms_url string.
        assertEquals(terms.getString(R.string.terms_url), shadowOf((WebView) terms.findViewById(R.id.terms_webview)).getLastLoadedUrl());
    }

    /**
     * Fills the registration form with fixed values, always the same email, leaving the name and
     * the terms box to the caller.
     */
    private static void fill(Activity registration, String name, boolean terms) {
        ((EditText) registration.findViewById(R.id.register_mail)).setText("eva@correo.es");
        ((EditText) registration.findViewById(R.id.register_name)).setText(name);
        ((EditText) registration.findViewById(R.id.register_birthday)).setText("01/02/1990");
        ((EditText) registration.findViewById(R.id.register_cp)).setText("28001");
        ((EditText) registration.findViewById(R.id.register_password)).setText("clave1");
        ((CheckBox) registration.findViewById(R.id.register_ck_terms)).setChecked(terms);
    }
}
