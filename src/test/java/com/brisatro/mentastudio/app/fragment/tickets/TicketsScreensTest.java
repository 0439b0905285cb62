/*
 * Drives the tickets screens of HomeActivity under Robolectric against the server that
 * StubServerRule runs. Each test logs in, seeds tickets through the REST helpers and the rule's
 * setTicket, and opens the tickets menu entry. It then reads the rows by laying the RecyclerView
 * out by hand. Taps and menu clicks post work to the main looper, so idle() runs that work before
 * the next step, and waitFor polls for results that arrive from background requests. sendTicket,
 * pay and rows are public and static, so other test classes can seed and read tickets the same
 * way; MainScreenTest imports sendTicket.
 */
package com.brisatro.mentastudio.app.fragment.tickets;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brisatro.mentastudio.app.R;
import com.brisatro.mentastudio.app.StubServerRule;
import com.brisatro.mentastudio.app.UiSupport;
import com.brisatro.mentastudio.app.activity.HomeActivity;
import com.brisatro.mentastudio.app.application.ApplicationConfig;
import com.brisatro.mentastudio.app.data.Data;
import com.brisatro.mentastudio.app.enums.StatusTicket;
import com.brisatro.mentastudio.app.model.Ticket;
import com.brisatro.mentastudio.app.server.RestApiImplementation.TicketRestUtil;
import com.brisatro.mentastudio.app.server.RestApiImplementation.WalletRestUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import static com.brisatro.mentastudio.app.UiSupport.acceptDialog;
import static com.brisatro.mentastudio.app.UiSupport.dialogMessage;
import static com.brisatro.mentastudio.app.UiSupport.logIn;
import static com.brisatro.mentastudio.app.UiSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older tickets list, a ticket's detail, its confirmation and a reported problem, inside
 * HomeActivity against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class TicketsScreensTest {

    /**
     * A new rule instance is built for each test method, since JUnit builds a new test object per
     * method; its setTicket gives an uploaded ticket a status, a cashback and products.
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    @Before
    public void signUp() throws Exception {
        // Runs before every test, so each request in these tests goes out as this logged-in user.
        logIn("ana@correo.es");
    }

    @Test
    public void theListGroupsTicketsByStateAndPayment() throws Exception {
        // Seeds a new ticket, a correct one with a cashback of 6, then a bank payment, and last an
        // invalid ticket, so the list holds tickets both before and after the payment request.
        sendTicket(server, StatusTicket.NUEVO, 0);
        sendTicket(server, StatusTicket.CORRECTO, 6);
        pay("bank");
        sendTicket(server, StatusTicket.INVALIDO, 0);
        HomeActivity home = openTickets();

        List<String> rows = rows(home.findViewById(R.id.ticket_recyclerView));
        // Three tickets give six rows, so the list adds rows besides the ticket rows; row 0 is not
        // checked, and rows 1 to 5 pin the order and labels of the groups.
        assertEquals(6, rows.size());
        assertTrue(rows.get(1).contains("Nuevo"));
        assertTrue(rows.get(2).contains("Reembolso solicitado"));
        assertTrue(rows.get(3).contains("EN CASHBACK"));
        assertTrue(rows.get(4).contains("no válido"));
        assertTrue(rows.get(5).contains("Inválido"));
    }

    @Test
    public void aCashbackRequestFromTheListCreatesAPayment() throws Exception {
        sendTicket(server, StatusTicket.CORRECTO, 6);
        HomeActivity home = openTickets();
        RecyclerView list = home.findViewById(R.id.ticket_recyclerView);
        rows(list);
        // Child 0 is the row that holds the cashback button; in openDetail the single ticket is
        // tapped at child 1 instead.
        list.getChildAt(0).findViewById(R.id.ticket_btn_cashback).performClick();
        // idle lets the click show its confirm dialog, accepting it sends the request, and waitFor
        // polls until the local database holds exactly one payment.
        idle();
        acceptDialog();
        waitFor(() -> Data.getPays().size() == 1);

        // The list comes again from the backend: the ticket now under its payment, no button.
        waitFor(() -> laidOut(list).toString().contains("Reembolso solicitado"));
        List<String> rows = rows(list);
        // After the reload there are two rows, and the first carries the payment amount with two
        // decimals, so 6 shows as 6.00€.
        assertEquals(2, rows.size());
        assertTrue(rows.get(0).contains("6.00€"));
    }

    @Test
    public void withoutABankAccountTheErrorDialogSendsNoPayment() throws Exception {
        sendTicket(server, StatusTicket.CORRECTO, 6);
        HomeActivity home = openTickets();
        // Clears the account on the in-memory current user after the screen has opened, so the
        // click below meets a user without a bank account.
        ApplicationConfig.getCurrentUser().setAccount(null);
        RecyclerView list = home.findViewById(R.id.ticket_recyclerView);
        rows(list);
        list.getChildAt(0).findViewById(R.id.ticket_btn_cashback).performClick();
        // The dialog is read with no idle in between, so it is the one the click shows at once,
        // the bank error and not the cashback confirmation.
        assertEquals(home.getString(R.string.ticket_cashback_bank_error), dialogMessage());
        acceptDialog();

        // A request sent by the dialog would be answered before this one.
        CompletableFuture<String> pays = new CompletableFuture<>();
        new WalletRestUtil().getPays(pays::complete);
        // An empty JSON array means the server holds no payment at all for this user.
        assertEquals(0, new JSONArray(StubServerRule.await(pays)).length());
    }

    @Test
    public void confirmingATicketThatNeedsActionMakesItCorrect() throws Exception {
        int id = sendTicket(server, StatusTicket.PENDIENTE_USUARIO, 2);
        HomeActivity home = openDetail();
        ListView products = home.findViewById(R.id.ticket_detail_list);
        // getView on the adapter builds row 0 directly without any layout; the product stored as
        // LECHE by sendTicket is expected to show as leche.
        assertEquals("leche", ((TextView) products.getAdapter().getView(0, null, products).findViewById(R.id.ticket_product_tx_name)).getText().toString());

        // Clicks the detail's done item through the activity shadow; the confirm dialog it raises
        // needs idle before it can be accepted.
        shadowOf(home).clickMenuItem(R.id.action_ticket_detail_done);
        idle();
        acceptDialog();
        // Polls the local database until the synced ticket is stored as CORRECTO.
        waitFor(() -> Data.getTicket(id).getStatus() == StatusTicket.CORRECTO);

        // Back to the list, which shows the ticket confirmed.
        waitFor(() -> home.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof TicketsFragment);
        // EN CASHBACK is the label the list gives a CORRECTO ticket, as in the grouping test.
        waitFor(() -> laidOut(home.findViewById(R.id.ticket_recyclerView)).toString().contains("EN CASHBACK"));
    }

    @Test
    public void aReportedProblemReachesTheBackend() throws Exception {
        int id = sendTicket(server, StatusTicket.PENDIENTE_USUARIO, 2);
        HomeActivity home = openDetail();
        // The addproduct item opens the issue form; idle lets its fragment be built before the
        // description field is looked up.
        shadowOf(home).clickMenuItem(R.id.action_ticket_detail_addproduct);
        idle();
        ((EditText) home.findViewById(R.id.ticket_issue_line_description)).setText("Falta el pan");
        // action_done asks for a confirmation first, which is accepted after idle.
        shadowOf(home).clickMenuItem(R.id.action_done);
        idle();
        acceptDialog();
        // Polls until the newest dialog shows the review notice, which must be accepted as well
        // before the status check.
        waitFor(() -> home.getString(R.string.ticket_review_issue).equals(
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString()));
        acceptDialog();

        // The stand-in puts a ticket with an issue back in its own checking.
        waitFor(() -> Data.getTicket(id).getStatus() == StatusTicket.PENDIENTE_MENTA);
    }

    /** A ticket sent to the stand-in and checked there with this status, cashback and one product. */
    public static int sendTicket(StubServerRule server, StatusTicket status, double cashback) throws Exception {
        // Blocks on the reply through StubServerRule.await, then parses the body as a Ticket only
        // to read the id the server gave it.
        CompletableFuture<String> reply = new CompletableFuture<>();
        // The image is a fixed three-byte array encoded as Base64.
        new TicketRestUtil().uploadTicket(Base64.encodeToString(new byte[]{1, 2, 3}, Base64.DEFAULT), 1, reply::complete);
        int id = new Ticket(new JSONObject(StubServerRule.await(reply))).getId();
        // One product line, LECHE with amount 1, which the detail test reads back as its first
        // row.
        JSONArray products = new JSONArray().put(new JSONObject().put("idProduct", 1).put("name", "LECHE").put("amount", 1));
        // setTicket takes the numeric status code, not the enum, and sets the ticket the upload
        // created.
        server.setTicket(id, status.getStatusCode(), cashback, products);
        return id;
    }

    /**
     * Asks for a payment of the given type and fails the test unless the reply's status field is
     * 1.
     */
    public static void pay(String type) throws Exception {
        CompletableFuture<String> reply = new CompletableFuture<>();
        new TicketRestUtil().requiredPayment(type, reply::complete);
        assertEquals(1, new JSONObject(StubServerRule.await(reply)).getInt("status"));
    }

    /** The texts of each row of the list, with every row laid out. */
    public static List<String> rows(RecyclerView list) throws Exception {
        // Polls until the adapter is attached; before that the list has no children to read.
        waitFor(() -> list.getAdapter() != null);
        return laidOut(list);
    }

    private static List<String> laidOut(RecyclerView list) {
        // An exact size of 1080 by 20000 makes the list bind every row that fits in that height,
        // so getChildCount counts more than one screen of rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(texts(list.getChildAt(i)));
        return rows;
    }

    private static String texts(View view) {
        // Hidden or gone views add nothing, so a row whose button is gone reads without that
        // button's label.
        if (view.getVisibility() != View.VISIBLE) return "";
        // Each TextView's text ends with a pipe, so a row with two labels reads as A|B|; buttons
        // extend TextView, so their labels count too.
        if (view instanceof TextView) return ((TextView) view).getText() + "|";
        StringBuilder all = new StringBuilder();
        // A ViewGroup adds the texts of its children depth-first in child order; any other view
        // adds an empty string.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) all.append(texts(((ViewGroup) view).getChildAt(i)));
        return all.toString();
    }

    private static HomeActivity openTickets() throws InterruptedException {
        HomeActivity home = UiSupport.startHome().get();
        ((ListView) home.findViewById(R.id.menu_list)).performItemClick(null, 2, 0);
        idle();
        return home;
    }

    /** The list with the one ticket, then its row tapped. */
    private static HomeActivity openDetail() throws Exception {
        HomeActivity home = openTickets();
        RecyclerView list = home.findViewById(R.id.ticket_recyclerView);
        // With one ticket seeded the list has two rows, and the ticket is child 1.
        assertEquals(2, rows(list).size());
        list.getChildAt(1).performClick();
        idle();
        // Fails early if the tap did not put TicketDetailFragment in the content frame.
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof TicketDetailFragment);
        return home;
    }

    private static void idle() {
        // Under Robolectric, work posted to the main looper runs only when the looper is idled;
        // this runs all of it.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
