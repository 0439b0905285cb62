/*
 * Drives the older HomeActivity flows under Robolectric: two-step sign-up, logging in from the
 * tutorial, the drawer and settings sections, the tutorial pager, forgotten password and log-out.
 * Robolectric never launches the next activity, so each test builds it by hand from the Intent the
 * previous one started, read through UiSupport.nextStarted or the shadow's getNextStartedActivity.
 * Dialogs and fragment transactions are posted to the main looper, so the tests idle it before
 * reading content_frame, and they reach dialog fragments through the dialog helper at the bottom,
 * which polls the fragment manager. Login state is prepared with UiSupport.logIn and checked
 * through the static ApplicationConfig and Data calls.
 */
package com.brisatro.mentastudio.app.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.brisatro.mentastudio.app.R;
import com.brisatro.mentastudio.app.StubServerRule;
import com.brisatro.mentastudio.app.UiSupport;
import com.brisatro.mentastudio.app.application.ApplicationConfig;
import com.brisatro.mentastudio.app.data.Data;
import com.brisatro.mentastudio.app.data.DataBasics;
import com.brisatro.mentastudio.app.dialog.CustomMessageDialogFragment;
import com.brisatro.mentastudio.app.fragment.NotificationsFragment;
import com.brisatro.mentastudio.app.fragment.configuration.ConfigurationFragment;
import com.brisatro.mentastudio.app.fragment.contact.ContactFragment;
import com.brisatro.mentastudio.app.fragment.home.CampaignsFragment;
import com.brisatro.mentastudio.app.fragment.home.FavouritesFragment;
import com.brisatro.mentastudio.app.fragment.profile.ForgotPasswordFragment;
import com.brisatro.mentastudio.app.fragment.profile.PasswordFragment;
import com.brisatro.mentastudio.app.fragment.profile.ProfileFragment;
import com.brisatro.mentastudio.app.fragment.terms.TermsFragment;
import com.brisatro.mentastudio.app.fragment.tickets.TicketsFragment;
import com.brisatro.mentastudio.app.fragment.tutorial.CameraTutorialFragment;
import com.brisatro.mentastudio.app.fragment.tutorial.TutorialFragment;
import com.brisatro.mentastudio.app.fragment.wallet.WalletFragment;
import com.brisatro.mentastudio.app.model.User;
import com.brisatro.mentastudio.app.server.RestApiImplementation.UserRestUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.CompletableFuture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older host and the screens around it, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void signUpInTwoStepsReachesHomeWithTheUserStored() throws Exception {
        // Step one only takes the email, and its button's Intent is handed unchanged to step two,
        // so anything step one puts in it reaches the second activity.
        RegisterActivity stepOne = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) stepOne.findViewById(R.id.register_email)).setText("eva@correo.es");
        stepOne.findViewById(R.id.register_btn_steptwo).performClick();
        Intent next = UiSupport.nextStarted(stepOne);
        assertEquals(RegisterStepTwoActivity.class.getName(), next.getComponent().getClassName());

        RegisterStepTwoActivity stepTwo = Robolectric.buildActivity(RegisterStepTwoActivity.class, next).setup().get();
        ((EditText) stepTwo.findViewById(R.id.register_name)).setText("Eva");
        ((EditText) stepTwo.findViewById(R.id.register_surname)).setText("Gil Ruiz");
        // The sex field opens a dialog fragment. Idling runs the pending transaction so the dialog
        // helper can find it, and then list position 1 is picked, which the assertion further down
        // expects to show as "Mujer".
        stepTwo.findViewById(R.id.register_sex).performClick();
        ShadowLooper.idleMainLooper();
        ((AlertDialog) dialog(stepTwo, DialogFragment.class).getDialog()).getListView().performItemClick(null, 1, 0);
        // The birthday picker is accepted with its default date through its positive button, and
        // the idle that follows lets the date reach the field before the form is sent.
        stepTwo.findViewById(R.id.register_birthday).performClick();
        ShadowLooper.idleMainLooper();
        ((DatePickerDialog) dialog(stepTwo, DialogFragment.class).getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        ((EditText) stepTwo.findViewById(R.id.register_password)).setText("clave1");
        ((Switch) stepTwo.findViewById(R.id.register_ck_terms)).setChecked(true);
        stepTwo.findViewById(R.id.register_btn_end).performClick();

        // The form's pickers are checked after the flow: list position 1 from the sex dialog must
        // read "Mujer" in the field.
        assertEquals(HomeActivity.class.getName(), UiSupport.nextStarted(stepTwo).getComponent().getClassName());
        assertEquals("Mujer", ((TextView) stepTwo.findViewById(R.id.register_sex)).getText().toString());
        // Both records of the current user are checked, ApplicationConfig's by email and Data's
        // active user by name, because registration must fill both.
        assertEquals("eva@correo.es", ApplicationConfig.getCurrentUser().getEmail());
        assertEquals("Eva", Data.getUsuarioActive().getName());
    }

    @Test
    public void aQuickSecondTapAtStepTwoRegistersOnce() throws Exception {
        // The User carries only the email, which is as much as step one would put in the "user"
        // extra.
        User user = new User();
        user.setEmail("eva@correo.es");
        RegisterStepTwoActivity stepTwo = Robolectric.buildActivity(RegisterStepTwoActivity.class,
                new Intent().putExtra("user", user)).setup().get();
        // Name, surname, sex and password all get "Eva12" through plain setText, so the pickers
        // are skipped and the form still passes its checks.
        int[] fields = {R.id.register_name, R.id.register_surname, R.id.register_sex, R.id.register_password};
        for (int id : fields) ((TextView) stepTwo.findViewById(id)).setText("Eva12");
        ((TextView) stepTwo.findViewById(R.id.register_birthday)).setText("01/02/1990");
        ((Switch) stepTwo.findViewById(R.id.register_ck_terms)).setChecked(true);
        // tap() is used rather than performClick, so a button that the first tap disables really
        // ignores the second one, as a real finger's tap would.
        tap(stepTwo.findViewById(R.id.register_btn_end));
        tap(stepTwo.findViewById(R.id.register_btn_end));

        // Exactly one start is expected: this reads the first one, and the null check further down
        // expects nothing after it.
        assertEquals(HomeActivity.class.getName(), UiSupport.nextStarted(stepTwo).getComponent().getClassName());
        // Queued after any request of the second tap, so that one has been answered once this is.
        CompletableFuture<Boolean> taken = new CompletableFuture<>();
        // checkEmail is answered through the callback, which completes the future with the reply;
        // await blocks until then and returns that value, which must be true here.
        new UserRestUtil().checkEmail("eva@correo.es", taken::complete);
        assertTrue(StubServerRule.await(taken));
        assertNull(shadowOf(stepTwo).getNextStartedActivity());
        // An empty fragment list means that no dialog, such as an error message from a repeated
        // request, was left on screen.
        assertTrue(stepTwo.getSupportFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void logInFromTheTutorialReturnsToHomeShowingTheUser() throws Exception {
        // logIn yields the user, and then both local records of the current user are cleared, so
        // HomeActivity starts as if logged out and opens the tutorial.
        User user = UiSupport.logIn("luis@correo.es");
        ApplicationConfig.setCurrentUser(null);
        Data.desactiveUser();
        // The controller is kept rather than the activity, so home can later be paused, handed the
        // returning intent and resumed, as it would be on a real back stack.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class, UiSupport.nextStarted(home.get())).setup().get();
        home.pause();
        tutorial.findViewById(R.id.tutorial_btn_imuser).performClick();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, UiSupport.nextStarted(tutorial)).setup().get();
        ((EditText) login.findViewById(R.id.login_mail)).setText("luis@correo.es");
        ((EditText) login.findViewById(R.id.login_password)).setText("clave1");
        login.findViewById(R.id.login_button).performClick();

        Intent back = UiSupport.nextStarted(login);
        assertEquals(HomeActivity.class.getName(), back.getComponent().getClassName());
        // The returning intent must carry FLAG_ACTIVITY_CLEAR_TOP, so that it brings back the
        // existing HomeActivity. This is why it is delivered with newIntent to the same controller
        // instead of building a new activity.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        home.newIntent(back).resume();
        // After onNewIntent and resume, the drawer header must show the name in the form
        // getNombrePrimerAppelido gives it.
        assertEquals(user.getNombrePrimerAppelido(), ((TextView) home.get().findViewById(R.id.menu_header_name)).getText().toString());
    }

    @Test
    public void takenEmailStopsAtStepOne() throws Exception {
        // logIn makes this email known, so step one must treat it as taken.
        UiSupport.logIn("luis@correo.es");
        RegisterActivity stepOne = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) stepOne.findViewById(R.id.register_email)).setText("luis@correo.es");
        stepOne.findViewById(R.id.register_btn_steptwo).performClick();

        // The title argument tells which message dialog appeared; here it is the taken-email one.
        CustomMessageDialogFragment shown = dialog(stepOne, CustomMessageDialogFragment.class);
        assertEquals(stepOne.getString(R.string.register_email_dialog_title), shown.getArguments().getString("title"));
        assertNull(shadowOf(stepOne).getNextStartedActivity());
        // The button stays enabled after the refusal, so the user can correct the email and try
        // again.
        assertTrue(stepOne.findViewById(R.id.register_btn_steptwo).isEnabled());
    }

    @Test
    public void drawerOpensEachSection() throws Exception {
        UiSupport.logIn("ana@correo.es");
        // The camera permission is granted and a camera feature is reported, so neither is missing
        // when the photo entry is picked below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        HomeActivity home = UiSupport.startHome().get();
        ListView menu = (ListView) home.findViewById(R.id.menu_list);
        // Row 2, the tickets entry in the order listed below, shows a count in its info text, and
        // that count is 0 for this user.
        assertEquals("0", ((TextView) menu.getAdapter().getView(2, null, menu).findViewById(R.id.menu_tx_info)).getText().toString());

        // In menu order; the photo entry opens the camera how-to before the first photo.
        Class<?>[] sections = {CampaignsFragment.class, FavouritesFragment.class, TicketsFragment.class, WalletFragment.class,
                CameraTutorialFragment.class, ProfileFragment.class, NotificationsFragment.class, ConfigurationFragment.class};
        // Each click is followed by an idle so that the fragment replace commits before
        // content_frame is read. Index i of sections is the drawer row i.
        for (int i = 0; i < sections.length; i++) {
            menu.performItemClick(null, i, 0);
            ShadowLooper.idleMainLooper();
            assertEquals(sections[i], home.getSupportFragmentManager().findFragmentById(R.id.content_frame).getClass());
        }
        // The row after the last section opens no fragment; instead it shows a message dialog
        // whose text is the Google Play message.
        menu.performItemClick(null, sections.length, 0);
        assertEquals(home.getString(R.string.configuration_googleplay_msg),
                dialog(home, CustomMessageDialogFragment.class).getArguments().getString("message"));
    }

    @Test
    public void settingsOpenEachOfTheirSections() throws Exception {
        UiSupport.logIn("ana@correo.es");
        HomeActivity home = openSettings();
        // rows and sections are parallel arrays, so row i must open sections[i].
        int[] rows = {R.id.configuration_layout_tutorial, R.id.configuration_layout_tutorial_ticket, R.id.configuration_layout_contact,
                R.id.configuration_layout_password, R.id.configuration_layout_privacity};
        Class<?>[] sections = {TutorialFragment.class, CameraTutorialFragment.class, ContactFragment.class, PasswordFragment.class, TermsFragment.class};
        for (int i = 0; i < rows.length; i++) {
            home.findViewById(rows[i]).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(sections[i], home.getSupportFragmentManager().findFragmentById(R.id.content_frame).getClass());
            ((ListView) home.findViewById(R.id.menu_list)).performItemClick(null, 7, 0);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void tutorialPagesThrough() {
        // No user is logged in here, so HomeActivity starts the tutorial at once, and that started
        // intent is used to build TutorialActivity.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ViewPager pager = (ViewPager) tutorial.findViewById(R.id.guide_pager);
        // The pager has one page per tutorial entry that DataBasics returns.
        assertEquals(DataBasics.getTutorial().size(), pager.getAdapter().getCount());
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            // Selecting the page and idling lets the pager create its fragment, so the fragment
            // that instantiateItem returns has a view to read.
            pager.setCurrentItem(i);
            ShadowLooper.idleMainLooper();
            Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, i);
            // The page shows the entry's text rendered from HTML, so the expected value goes
            // through Html.fromHtml too, and toString drops the spans from both sides.
            assertEquals(android.text.Html.fromHtml(DataBasics.getTutorial().get(i).getTexto()).toString(),
                    ((TextView) page.getView().findViewById(R.id.guide_text)).getText().toString());
        }
        // Once the pages have been gone through, the join button must start RegisterActivity.
        tutorial.findViewById(R.id.tutorial_btn_join).performClick();
        assertEquals(RegisterActivity.class.getName(), shadowOf(tutorial).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void forgotPasswordWithAKnownAndAnUnknownEmail() throws Exception {
        UiSupport.logIn("rosa@correo.es");
        HomeActivity home = openSettings();
        home.findViewById(R.id.configuration_layout_forgotpassword).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof ForgotPasswordFragment);

        // Each case pairs an email with the message it should produce. rosa is known through the
        // logIn above, and nadie is not.
        String[][] cases = {{"rosa@correo.es", home.getString(R.string.forgot_result_ok)},
                {"nadie@correo.es", home.getString(R.string.forgot_result_error)}};
        for (String[] c : cases) {
            ((EditText) home.findViewById(R.id.forgot_email)).setText(c[0]);
            // The forgotten-password request is sent from the options menu's done item, not from a
            // button in the layout.
            shadowOf(home).clickMenuItem(R.id.action_done);
            CustomMessageDialogFragment shown = dialog(home, CustomMessageDialogFragment.class);
            assertEquals(c[1], shown.getArguments().getString("message"));
            // The dialog is dismissed and the looper idled, so the dialog helper in the next round
            // finds the new dialog and not this one.
            shown.dismissAllowingStateLoss();
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void logOutReturnsToTheLauncherWithNoCurrentUser() throws Exception {
        UiSupport.logIn("pablo@correo.es");
        HomeActivity home = openSettings();
        home.findViewById(R.id.configuration_layout_closesession).performClick();
        // The accept button belongs to the confirmation dialog's own layout, so it is looked up on
        // the dialog and not on the activity.
        dialog(home, CustomMessageDialogFragment.class).getDialog().findViewById(R.id.dialog_btn_accept).performClick();

        assertEquals(MainActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
        assertNull(ApplicationConfig.getCurrentUser());
        // Logging out must also clear the FAPPRUN property, beyond removing the current user and
        // finishing home.
        assertFalse(ApplicationConfig.getBooleanProperty("FAPPRUN"));
    }

    private static HomeActivity openSettings() throws InterruptedException {
        // The home screen starts with whoever logIn set, and drawer item 7 opens
        // ConfigurationFragment. The idle commits that fragment, so callers can find the settings
        // rows.
        HomeActivity home = UiSupport.startHome().get();
        ((ListView) home.findViewById(R.id.menu_list)).performItemClick(null, 7, 0);
        ShadowLooper.idleMainLooper();
        return home;
    }

    /** A finger's tap, which a disabled view ignores (performClick would not). */
    private static void tap(View view) {
        // Both events land at point (1,1) inside the view, with zero timestamps. DOWN followed by
        // UP makes an enabled view click, and idling runs anything the click posted.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        ShadowLooper.idleMainLooper();
    }

    /**
     * Polls through waitFor until a fragment of the given type has a created dialog. Later matches
     * overwrite earlier ones, so when there are several, the last in the manager's list is
     * returned. The one-slot array lets the lambda hand back its result, since a lambda can only
     * capture effectively final locals.
     */
    static <T extends DialogFragment> T dialog(FragmentActivity activity, Class<T> type) throws Exception {
        Object[] found = new Object[1];
        UiSupport.waitFor(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && ((DialogFragment) f).getDialog() != null) found[0] = f;
            }
            return found[0] != null;
        });
        return type.cast(found[0]);
    }
}
