/*
 * Exercises the wallet, PayPal, profile, bank-data and password screens that HomeActivity hosts.
 * Each test first logs a user in and starts HomeActivity. Results are checked in the local Data
 * store and also by reading the user back from the server through UserRestUtil. Screens are
 * reached by side-menu position: 3 for the wallet, 5 for the profile and 7 for the screen holding
 * the password entry. Steps that wait on a server reply use waitFor, and steps that stay on the UI
 * only idle the main looper.
 */
package com.brisatro.mentastudio.app.fragment.profile;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.brisatro.mentastudio.app.R;
import com.brisatro.mentastudio.app.StubServerRule;
import com.brisatro.mentastudio.app.activity.HomeActivity;
import com.brisatro.mentastudio.app.application.ApplicationConfig;
import com.brisatro.mentastudio.app.data.Data;
import com.brisatro.mentastudio.app.enums.StatusTicket;
import com.brisatro.mentastudio.app.fragment.tickets.TicketsFragment;
import com.brisatro.mentastudio.app.fragment.wallet.paypal.WalletPaypalAddFragment;
import com.brisatro.mentastudio.app.fragment.wallet.paypal.WalletPaypalVerifyFragment;
import com.brisatro.mentastudio.app.server.RestApiImplementation.UserRestUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.brisatro.mentastudio.app.UiSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.CompletableFuture;

import static com.brisatro.mentastudio.app.UiSupport.acceptDialog;
import static com.brisatro.mentastudio.app.UiSupport.dialogMessage;
import static com.brisatro.mentastudio.app.UiSupport.logIn;
import static com.brisatro.mentastudio.app.UiSupport.waitFor;
import static com.brisatro.mentastudio.app.fragment.tickets.TicketsScreensTest.sendTicket;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older wallet, PayPal, profile, bank data and password screens inside HomeActivity, against
 * the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileScreensTest {

    /**
     * The same address logs in and is then expected in the PayPal verify field and in the server's
     * user lookup.
     */
    private static final String EMAIL = "ana@correo.es";

    @Rule
    public StubServerRule server = new StubServerRule();

    private ActivityController<HomeActivity> controller;
    private HomeActivity home;

    @Before
    public void signUp() throws Exception {
        logIn(EMAIL);
        // The controller is kept so that a test can pause, stop, restart and resume the activity.
        controller = UiSupport.startHome();
        home = controller.get();
    }

    @Test
    public void theWalletRequestsABankPayoutAndAsksForThePaypalAccountFirst() throws Exception {
        // A correct ticket worth 6 gives the wallet the 6,00€ balance that the next wait looks
        // for.
        sendTicket(server, StatusTicket.CORRECTO, 6);
        menu(3);
        waitFor(() -> "6,00€".equals(text(R.id.wallet_tx_amount)));
        ((Switch) home.findViewById(R.id.checkboxPaypal)).setChecked(true);
        // With PayPal switched on, asking for the payout first asks whether the login email
        // matches the PayPal one.
        home.findViewById(R.id.wallet_cashback).performClick();
        assertEquals("¿Tu email de Menta y el de Paypal es el mismo?", dialogMessage());
        acceptDialog();
        assertTrue(shown() instanceof WalletPaypalVerifyFragment);
        // Accepting opens the verify screen with the login email already filled in.
        assertEquals(EMAIL, text(R.id.login_email));

        menu(3);
        ((Switch) home.findViewById(R.id.checkboxPaypal)).setChecked(false);
        // With PayPal switched off, the payout asks for bank confirmation instead. Once accepted,
        // it stores one pay and moves to TicketsFragment.
        home.findViewById(R.id.wallet_cashback).performClick();
        assertEquals(home.getString(R.string.ticket_cashback_confirm), dialogMessage());
        acceptDialog();
        waitFor(() -> shown() instanceof TicketsFragment);
        assertEquals(1, Data.getPays().size());
    }

    @Test
    public void withNoUserTheWalletRefusesThePaypalPayout() throws Exception {
        sendTicket(server, StatusTicket.CORRECTO, 6);
        menu(3);
        waitFor(() -> "6,00€".equals(text(R.id.wallet_tx_amount)));
        Data.desactiveUser();
        // The user is removed from both Data and ApplicationConfig, so the payout finds no one to
        // pay.
        ApplicationConfig.setCurrentUser(null);
        ((Switch) home.findViewById(R.id.checkboxPaypal)).setChecked(true);
        home.findViewById(R.id.wallet_cashback).performClick();
        assertEquals(home.getString(R.string.ticket_cashback_error), dialogMessage());
    }

    @Test
    public void aPaypalEmailIsStored() throws Exception {
        bankData();
        home.findViewById(R.id.bank_btn_paypal).performClick();
        idle();
        // The dialog's cancel button leads to WalletPaypalAddFragment.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_cancel).performClick();
        idle();
        assertTrue(shown() instanceof WalletPaypalAddFragment);
        ((EditText) home.findViewById(R.id.login_email)).setText("ana.pp@correo.es");
        home.findViewById(R.id.login_btn_enter).performClick();

        // The test waits for the local user to hold the new PayPal email before asking the server
        // for it.
        waitFor(() -> "ana.pp@correo.es".equals(Data.getUser(EMAIL).getEmailPaypal()));
        assertEquals("ana.pp@correo.es", backendUser().getString("paypal"));
    }

    @Test
    public void profileEditsReachTheBackendAndTheLocalUser() throws Exception {
        menu(5);
        assertEquals(EMAIL, text(R.id.profile_tx_email));
        // action_profile_done is the action that opens EditProfileFragment here.
        shadowOf(home).clickMenuItem(R.id.action_profile_done);
        idle();
        assertTrue(shown() instanceof EditProfileFragment);
        ((EditText) home.findViewById(R.id.profile_tx_name)).setText("Eva");
        ((EditText) home.findViewById(R.id.profile_tx_cp)).setText("28001");
        // Picking an image and coming back keeps what was typed.
        home.findViewById(R.id.profile_im_user).performClick();
        // Restarting mimics leaving for the image picker and coming back. The typed name and
        // postcode must survive it.
        controller.pause().stop().restart().resume();
        shadowOf(home).clickMenuItem(R.id.action_profile_edit_done);

        // Saving reaches the local user synchronously, while the server copy is read back through
        // a reply.
        assertEquals("Eva", Data.getUser(EMAIL).getName());
        JSONObject user = backendUser();
        assertEquals("Eva", user.getString("name"));
        assertEquals("28001", user.getString("cp"));

        // Leaving the profile lets it go.
        idle();
        // Going back pops the profile screen, and its static instance is cleared.
        home.onBackPressed();
        idle();
        assertNull(ProfileFragment.getInstance());
    }

    @Test
    public void wrongBankDataIsRefusedAndGoodDataSaved() throws Exception {
        bankData();
        EditText iban = home.findViewById(R.id.bank_iban), dni = home.findViewById(R.id.bank_dni);
        ((EditText) home.findViewById(R.id.bank_name)).setText("Banco Norte");
        // This IBAN differs from the accepted one only in its last digit, so the check goes beyond
        // length and shape.
        iban.setText("ES7620770024003102575767");
        dni.setText("12345678Z");
        shadowOf(home).clickMenuItem(R.id.action_done);
        assertEquals(home.getString(R.string.profile_bank_account_format_ivalid), iban.getError().toString());

        iban.setText("ES7620770024003102575766");
        // The DNI differs from the accepted one only in its letter, so the letter is checked
        // against the number.
        dni.setText("12345678A");
        shadowOf(home).clickMenuItem(R.id.action_done);
        assertEquals(home.getString(R.string.profile_error_dni), dni.getError().toString());
        idle();
        // No dialog appears while a field error stands, so nothing was sent.
        assertNull(ShadowDialog.getLatestDialog());

        dni.setText("12345678Z");
        shadowOf(home).clickMenuItem(R.id.action_done);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals(home.getString(R.string.profile_bank_msg_update), dialogMessage());
        assertEquals("12345678Z", ApplicationConfig.getCurrentUser().getDni());
        JSONObject user = backendUser();
        // The bank name is stored upper-cased, although it was typed in mixed case.
        assertEquals("BANCO NORTE", user.getString("bankName"));
        assertEquals("12345678Z", user.getString("dni"));
    }

    @Test
    public void thePasswordChangesWithTheRightCurrentOne() throws Exception {
        menu(7);
        home.findViewById(R.id.configuration_layout_password).performClick();
        idle();
        assertTrue(shown() instanceof PasswordFragment);
        ((EditText) home.findViewById(R.id.password_current_password)).setText("clave1");
        ((EditText) home.findViewById(R.id.password_new)).setText("nueva1");
        EditText confirmation = home.findViewById(R.id.password_new_two);
        // The confirmation differs only in case, so the comparison is case-sensitive.
        confirmation.setText("NUEVA1");
        shadowOf(home).clickMenuItem(R.id.action_done);
        assertEquals(home.getString(R.string.password_error_noequal), confirmation.getError().toString());

        confirmation.setText("nueva1");
        shadowOf(home).clickMenuItem(R.id.action_done);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals(home.getString(R.string.password_msg_update), dialogMessage());

        CompletableFuture<String> reply = new CompletableFuture<>();
        // Logging in again with the new password shows that the server accepted the change. The
        // test expects status 1 in the reply.
        new UserRestUtil().login(EMAIL, "nueva1", reply::complete);
        assertEquals(1, new JSONObject(StubServerRule.await(reply)).getInt("status"));
    }

    private void bankData() {
        menu(5);
        shadowOf(home).clickMenuItem(R.id.action_profile_bank);
        idle();
        assertTrue(shown() instanceof BankDataFragment);
    }

    /**
     * The callback completes the future with the raw reply. await blocks for it, and the user sits
     * under "content".
     */
    private JSONObject backendUser() throws Exception {
        CompletableFuture<String> reply = new CompletableFuture<>();
        new UserRestUtil().currentUser(EMAIL, reply::complete);
        return new JSONObject(StubServerRule.await(reply)).getJSONObject("content");
    }

    private void menu(int position) {
        ((ListView) home.findViewById(R.id.menu_list)).performItemClick(null, position, 0);
        idle();
    }

    /**
     * content_frame holds whichever screen the menu or the last action put in front.
     */
    private Fragment shown() {
        return home.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
