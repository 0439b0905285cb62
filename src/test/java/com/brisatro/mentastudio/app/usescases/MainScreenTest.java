/*
 * Drives MentaMainActivity, and the screens it starts, under Robolectric against the server that
 * StubServerRule runs. Before each test a user logs in and the launcher activity is built, and the
 * intent it starts is opened as the main screen. Every activity is built through open, which
 * records its controller so close can pause, stop and destroy them newest first. Bottom-nav tabs
 * change by setting the selected item and idling the main looper. holdRequests parks a task on
 * AsyncTask's serial executor so later requests wait until the held latch opens, which close does
 * at the latest.
 */
package com.brisatro.mentastudio.app.usescases;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.brisatro.mentastudio.app.R;
import com.brisatro.mentastudio.app.StubServerRule;
import com.brisatro.mentastudio.app.activity.MainActivity;
import com.brisatro.mentastudio.app.activity.OnBoardingActivity;
import com.brisatro.mentastudio.app.application.ApplicationConfig;
import com.brisatro.mentastudio.app.data.Data;
import com.brisatro.mentastudio.app.enums.StatusTicket;
import com.brisatro.mentastudio.app.model.Market;
import com.brisatro.mentastudio.app.model.User;
import com.brisatro.mentastudio.app.server.RestApiImplementation.UserRestUtil;
import com.brisatro.mentastudio.app.server.RestApiImplementation.WalletRestUtil;
import com.brisatro.mentastudio.app.usescases.about.AboutActivity;
import com.brisatro.mentastudio.app.usescases.add.AddFragment;
import com.brisatro.mentastudio.app.usescases.home.HomeFragment;
import com.brisatro.mentastudio.app.usescases.marketdetail.MarketDetailActivity;
import com.brisatro.mentastudio.app.usescases.mentamain.MentaMainActivity;
import com.brisatro.mentastudio.app.usescases.profile.ProfileFragment;
import com.brisatro.mentastudio.app.usescases.tickets.TicketsFragment;
import com.brisatro.mentastudio.app.usescases.updatepassword.UpdatePasswordActivity;
import com.brisatro.mentastudio.app.usescases.webview.WebviewActivity;
import com.brisatro.mentastudio.app.usescases.wallet.WalletFragment;
import com.brisatro.mentastudio.app.usescases.walletconfig.WalletConfigurationActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;

import static com.brisatro.mentastudio.app.UiSupport.acceptDialog;
import static com.brisatro.mentastudio.app.UiSupport.centreColour;
import static com.brisatro.mentastudio.app.UiSupport.dialogMessage;
import static com.brisatro.mentastudio.app.UiSupport.logIn;
import static com.brisatro.mentastudio.app.UiSupport.nextStarted;
import static com.brisatro.mentastudio.app.UiSupport.waitFor;
import static com.brisatro.mentastudio.app.UiSupport.withText;
import static com.brisatro.mentastudio.app.fragment.tickets.TicketsScreensTest.sendTicket;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen and what hangs off it, for a signed-up user, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * A new rule instance for each test method.
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Controllers in the order they were built: index 0 is the launcher and index 1 the main
     * screen, which tests resume through opened.get(1).
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * The user returned by logIn, whose email and id later tests read.
     */
    private User user;
    /**
     * Cast because open returns a plain Activity; the tests use its binding for the bottom
     * navigation.
     */
    private MentaMainActivity main;
    /** Holds back the requests queued after holdRequests(); released at the latest after the test. */
    private final CountDownLatch held = new CountDownLatch(1);

    /** Signs up, then goes through the launcher (which brings the catalogue) to the main screen. */
    @Before
    public void openMainScreen() throws Exception {
        user = logIn("ana@correo.es");
        // The inner open builds the launcher, nextStarted takes the intent it started, and the
        // outer open builds that as the main screen; the cast fails if the launcher went anywhere
        // else.
        main = (MentaMainActivity) open(nextStarted(open(new Intent()
                .setClassName("com.brisatro.mentastudio.app", MainActivity.class.getName()))));
    }

    @After
    public void close() {
        // Opens the latch first, so a task parked by holdRequests does not stay blocked after the
        // test.
        held.countDown();
        // Torn down newest first, so each started activity goes before the one that started it.
        for (int i = opened.size() - 1; i >= 0; i--) opened.get(i).pause().stop().destroy();
    }

    @Test
    public void tabsSwitch() throws Exception {
        assertTrue(shown() instanceof HomeFragment);
        tab(R.id.menu_capture);
        assertTrue(shown() instanceof AddFragment);
        tab(R.id.menu_wallet);
        assertTrue(shown() instanceof WalletFragment);
        tab(R.id.menu_tickets);
        assertTrue(shown() instanceof TicketsFragment);
        tab(R.id.menu_profile);
        assertTrue(shown() instanceof ProfileFragment);
        tab(R.id.menu_home);
        assertTrue(shown() instanceof HomeFragment);
        // The pages of the home tab left before went with it: the activity holds none of them.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // A fragment passes if it has no view or its view is on screen; a left-over page that
            // keeps a hidden view fails.
            assertTrue(fragment.getView() == null || fragment.getView().isShown());
        }
    }

    @Test
    public void marketOffersAreListedAndACategoryOpensItsMarketDetail() throws Exception {
        TabLayout tabs = main.findViewById(R.id.tablayout);
        // The home tab bar has five tabs, and tab 2 is checked by its title before it is selected.
        assertEquals(5, tabs.getTabCount());
        assertEquals("Mascotas", tabs.getTabAt(2).getText());
        tabs.getTabAt(2).select();
        idle();
        // withText searches the view pager for a view with this text and returns null when none
        // has it.
        assertNotNull(withText(main.findViewById(R.id.viewpager), "Pienso para perro 3 kg"));

        tabs.getTabAt(1).select();
        idle();
        // card climbs from the label to the RecyclerView item, so the click lands on the whole
        // card.
        card(main, "Limpieza").performClick();
        Intent detail = nextStarted(main);
        assertEquals(MarketDetailActivity.class.getName(), detail.getComponent().getClassName());
        Activity market = open(detail);
        // The detail opens on the page whose tab title is the category that was tapped.
        int page = ((android.support.v4.view.ViewPager) market.findViewById(R.id.viewpager)).getCurrentItem();
        assertEquals("Limpieza", ((TabLayout) market.findViewById(R.id.tablayout)).getTabAt(page).getText());
        assertNotNull(withText(market.findViewById(R.id.viewpager), "Detergente líquido"));
    }

    @Test
    public void theFirstMarketsTabListsThatMarketsCategories() throws Exception {
        // A catalogue whose first market is not id 0, read by the home tab built next.
        Data.deleteMarkets();
        // After deleteMarkets, a single market with id 4 is left, so it is the first market.
        Data.insertUpdateMarket(new Market(new JSONObject("{\"id\":4,\"name\":\"Gourmet\"}")));
        // Leaving the home tab and coming back rebuilds it, so it reads the new catalogue.
        tab(R.id.menu_profile);
        tab(R.id.menu_home);
        TabLayout tabs = main.findViewById(R.id.tablayout);
        assertEquals("Gourmet", tabs.getTabAt(1).getText());
        tabs.getTabAt(1).select();
        idle();
        // The page must list the categories of market 4, not those of a market with id 0.
        assertNotNull(withText(main.findViewById(R.id.viewpager), "Mermeladas"));
    }

    @Test
    public void aCampaignMarkedFavouriteShowsUnderYourOffers() throws Exception {
        // Absent at first, so the final check shows the favourite is new under this page.
        assertNull(withText(main.findViewById(R.id.viewpager), "Detergente líquido"));
        // marketDetail puts CATEGORY 3 on the intent, the tag the catalogue test filters on.
        Activity market = open(marketDetail("3"));
        // Clicks the favourite control inside that campaign's card.
        card(market, "Detergente líquido").findViewById(R.id.product_layout_favorite).performClick();
        // Back on the main screen, "Tus ofertas" is read again.
        opened.get(1).pause().resume();
        idle();
        assertNotNull(withText(main.findViewById(R.id.viewpager), "Detergente líquido"));
    }

    @Test
    public void aPaymentIsRefusedBelowFiveEurosAndRequestedAbove() throws Exception {
        // A ticket with a cashback of 3 gives a total of 3, under the 5 named in the dialog, so no
        // payment is asked for.
        askForCashback(3, 3);
        assertEquals("Necesitas tener al menos 5€ acumulados para solicitar el reembolso", dialogMessage());

        // Adding 4 makes a total of 7, above 5, so the confirm dialog appears, and accepting it
        // sends the request.
        askForCashback(4, 7);
        assertEquals(main.getString(R.string.ticket_cashback_confirm), dialogMessage());
        acceptDialog();
        // The done view appears after the request, and the bottom bar is gone while it shows.
        waitFor(() -> main.findViewById(R.id.done).isShown());
        assertEquals(View.GONE, main.binding.bottomNav.getVisibility());
        // The done button brings the bottom bar back and returns to the home tab.
        main.findViewById(R.id.wallet_done).performClick();
        idle();
        assertEquals(View.VISIBLE, main.binding.bottomNav.getVisibility());
        assertTrue(shown() instanceof HomeFragment);
    }

    @Test
    public void getMoneyBeforeTheWalletArrivesShowsTheMinimumNotice() throws Exception {
        // With requests held, the wallet has not arrived when the button is clicked, which is the
        // case this test checks.
        holdRequests();
        tab(R.id.menu_wallet);
        withText(main.getWindow().getDecorView(), main.getString(R.string.wallet_request_cashback)).performClick();
        assertEquals("Necesitas tener al menos 5€ acumulados para solicitar el reembolso", dialogMessage());
    }

    @Test
    public void aPaymentRefusedForLackOfBankDataShowsWhy() throws Exception {
        // An empty account is saved on the server and awaited, so it is in place before the
        // payment request.
        user.setAccount("");
        CompletableFuture<String> saved = new CompletableFuture<>();
        new UserRestUtil().updateBankAccount(user, saved::complete);
        StubServerRule.await(saved);
        askForCashback(6, 6);
        acceptDialog();
        // Polls for either outcome, so a wrongful success also ends the wait before the message is
        // checked.
        waitFor(() -> main.findViewById(R.id.done).isShown() || ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Añade tus datos bancarios para pedir el pago", dialogMessage());
        // The bottom bar is still visible, unlike after an accepted payment.
        assertEquals(View.VISIBLE, main.binding.bottomNav.getVisibility());
    }

    @Test
    public void aPaymentAnsweredAfterLeavingTheWalletIsKept() throws Exception {
        // The dialog is confirmed while requests are held, the tab moves away from the wallet, and
        // only then is the latch opened, so the answer comes after the wallet has gone.
        askForCashback(6, 6);
        holdRequests();
        acceptDialog();
        tab(R.id.menu_profile);
        held.countDown();
        // Asked after the payment, the payments list is answered after it too.
        CompletableFuture<String> pays = new CompletableFuture<>();
        new WalletRestUtil().getPays(pays::complete);
        // One payment on the server shows the request still went out, and the profile still shown
        // shows the late answer did not change the screen.
        assertEquals(1, new JSONArray(StubServerRule.await(pays)).length());
        assertTrue(shown() instanceof ProfileFragment);
    }

    /** Requests run one at a time: the one queued here holds back those after it until held is released. */
    private void holdRequests() {
        // AsyncTask.execute queues on the serial executor, so this task blocks every later
        // AsyncTask until held counts down.
        AsyncTask.execute(() -> {
            try {
                held.await();
            } catch (InterruptedException e) {
                // Keeps the interrupt flag and ends the task, which lets the queue move on.
                Thread.currentThread().interrupt();
            }
        });
    }

    /** Sends a checked ticket with this cashback, opens the wallet tab afresh once it shows total, and asks for the payment. */
    private void askForCashback(double cashback, double total) throws Exception {
        // Leaving for profile and coming back makes the wallet tab load again.
        sendTicket(server, StatusTicket.CORRECTO, cashback);
        tab(R.id.menu_profile);
        tab(R.id.menu_wallet);
        // Polls until the total is on screen with two decimals, so 7 shows as 7.00€.
        waitFor(() -> withText(main.getWindow().getDecorView(), String.format("%.2f€", total)) != null);
        // The dialog that the request button raises is left for the caller to read or accept.
        withText(main.getWindow().getDecorView(), main.getString(R.string.wallet_request_cashback)).performClick();
        idle();
    }

    @Test
    public void payoutDataIsSaved() throws Exception {
        tab(R.id.menu_profile);
        // edit_payment starts WalletConfigurationActivity, which is opened here from that intent.
        main.findViewById(R.id.edit_payment).performClick();
        Intent intent = nextStarted(main);
        assertEquals(WalletConfigurationActivity.class.getName(), intent.getComponent().getClassName());
        Activity config = open(intent);
        ((Switch) withText(config.getWindow().getDecorView(), config.getString(R.string.wallet_config_paypal))).setChecked(true);
        ((EditText) config.findViewById(R.id.paypal_mail)).setText("ana.paypal@correo.es");
        // The back press ends the configuration screen, and resuming the main screen makes it read
        // the profile again.
        config.onBackPressed();
        waitFor(config::isFinishing);
        opened.get(1).pause().resume();
        // The new PayPal setting is checked in the stored preference, the stored user, the profile
        // label and the server's current user.
        assertTrue(ApplicationConfig.getBooleanProperty("PAYBYPAYPAL"));
        assertEquals("ana.paypal@correo.es", Data.getUser(user.getEmail()).getEmailPaypal());
        assertEquals("ana.paypal@correo.es", ((TextView) main.findViewById(R.id.account_data_text)).getText().toString());
        CompletableFuture<String> current = new CompletableFuture<>();
        new UserRestUtil().currentUser(user.getEmail(), current::complete);
        assertEquals("ana.paypal@correo.es", new JSONObject(StubServerRule.await(current)).getJSONObject("content").getString("paypal"));
    }

    @Test
    public void aPasswordChangeFailsWithAWrongCurrentPasswordAndSucceedsWithTheRightOne() throws Exception {
        Activity update = open(new Intent(main, UpdatePasswordActivity.class));
        // A wrong current password gives the update error, and a new activity is opened for the
        // second try.
        assertEquals(main.getString(R.string.password_error_update), changePassword(update, "otra"));
        acceptDialog();
        update = open(new Intent(main, UpdatePasswordActivity.class));
        // The right current password gives the success message, and accepting it finishes the
        // activity.
        assertEquals(main.getString(R.string.password_msg_update), changePassword(update, "clave1"));
        acceptDialog();
        assertTrue(update.isFinishing());
    }

    @Test
    public void theProfileShowsTheUsersData() throws Exception {
        tab(R.id.menu_profile);
        assertEquals("Ana", ((TextView) main.findViewById(R.id.user_name)).getText().toString());
        assertEquals("ana@correo.es", ((TextView) main.findViewById(R.id.user_mail)).getText().toString());
        assertEquals("ES7620770024003102575766", ((TextView) main.findViewById(R.id.account_data_text)).getText().toString());
        // The count is 0 because this test has sent no ticket.
        assertEquals("Tickets enviados (0)", ((TextView) main.findViewById(R.id.total_tockets)).getText().toString());
    }

    @Test
    public void logOutReturnsToOnboarding() throws Exception {
        tab(R.id.menu_profile);
        // config opens About, whose log-out starts the launcher.
        main.findViewById(R.id.config).performClick();
        Intent about = nextStarted(main);
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        Activity aboutActivity = open(about);
        aboutActivity.findViewById(R.id.about_log_out).performClick();
        Intent launcher = nextStarted(aboutActivity);
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        // The launcher intent must carry CLEAR_TASK, and no user may remain active, so the
        // launcher sends on to onboarding.
        assertTrue((launcher.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertNull(Data.getUsuarioActive());
        assertEquals(OnBoardingActivity.class.getName(), nextStarted(open(launcher)).getComponent().getClassName());
    }

    /**
     * Runs with native graphics, so the JPEG is really encoded and the image's drawn pixels can be
     * read.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aGalleryPhotoBecomesTheProfilePicture() throws Exception {
        tab(R.id.menu_profile);
        main.findViewById(R.id.edit).performClick();
        Activity edit = open(nextStarted(main));
        edit.findViewById(R.id.user_image).performClick();
        // Item 1 of the picture dialog starts an ACTION_GET_CONTENT request for a result.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent gallery = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());

        // A red 800 by 600 JPEG in the cache directory serves as the picked file.
        File picked = new File(edit.getCacheDir(), "galeria.jpg");
        Bitmap red = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            red.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Returning the file as the result makes the screen copy the photo to images/ under
        // external files, named after the user id.
        shadowOf(edit).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertTrue(new File(edit.getExternalFilesDir(null), "images/" + user.getId() + "_photo.jpg").exists());
        ImageView image = edit.findViewById(R.id.user_image);
        // Polls until the image centre is mostly red; JPEG shifts colours a little, so the check
        // uses thresholds and not equality.
        waitFor(() -> {
            int centre = centreColour(image);
            return Color.red(centre) > 200 && Color.green(centre) < 60;
        });
    }

    @Test
    public void aboutLinksOpenTheirPageAndRateOpensTheStore() throws Exception {
        Activity about = open(new Intent(main, AboutActivity.class));
        withText(about.getWindow().getDecorView(), about.getString(R.string.about_privacy)).performClick();
        Intent page = nextStarted(about);
        assertEquals(WebviewActivity.class.getName(), page.getComponent().getClassName());
        // The WebView is the second child of the first view in the content root, and its last
        // loaded URL is checked.
        ViewGroup web = (ViewGroup) ((ViewGroup) open(page).findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://www.app.example/privacy.html", shadowOf((WebView) web.getChildAt(1)).getLastLoadedUrl());

        withText(about.getWindow().getDecorView(), about.getString(R.string.about_rate)).performClick();
        // Rate starts ACTION_VIEW on a market details URI for the app's package.
        Intent store = nextStarted(about);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.brisatro.mentastudio.app", store.getDataString());
    }

    private Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the activity through create, start and resume, and the controller is kept
        // for close.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** The market detail as the "Todas las ofertas" chips open it, on the given tag. */
    private Intent marketDetail(String category) throws Exception {
        ((TabLayout) main.findViewById(R.id.tablayout)).getTabAt(1).select();
        idle();
        card(main, "Todas las ofertas").performClick();
        return nextStarted(main).putExtra("CATEGORY", category);
    }

    private static View card(Activity activity, String name) {
        View view = withText(activity.findViewById(R.id.viewpager), name);
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        return view;
    }

    private void tab(int id) {
        // Selecting the item calls the bottom nav listener, and idle runs the fragment change it
        // posts.
        main.binding.bottomNav.setSelectedItemId(id);
        idle();
    }

    private Fragment shown() {
        // The fragment now in the main screen's container.
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private String changePassword(Activity update, String current) throws InterruptedException {
        ((EditText) update.findViewById(R.id.password_current_password)).setText(current);
        ((EditText) update.findViewById(R.id.password_new)).setText("nueva1");
        ((EditText) update.findViewById(R.id.password_new_two)).setText("nueva1");
        withText(update.getWindow().getDecorView(), update.getString(R.string.update_password_save)).performClick();
        // Waits for a showing dialog and returns its message for the caller to compare.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return dialogMessage();
    }

    private static void idle() {
        // Runs all work posted to the main looper, which Robolectric holds until idled.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
