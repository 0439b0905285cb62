/*
 * Fills the backend through the server rule and TicketsScreensTest's helpers sendTicket, pay and
 * rows, then builds a fresh main screen and opens its tickets tab. The tests check the rows of the
 * RecyclerView shown there. ticketsTab assigns the controller that close destroys, and every test
 * here calls it. Two tests rebind a view holder to another position with bindViewHolder, as
 * recycling does, and check that nothing from the earlier binding stays visible.
 */
package com.brisatro.mentastudio.app.usescases.tickets;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brisatro.mentastudio.app.R;
import com.brisatro.mentastudio.app.StubServerRule;
import com.brisatro.mentastudio.app.enums.StatusPayment;
import com.brisatro.mentastudio.app.enums.StatusTicket;
import com.brisatro.mentastudio.app.server.RestApiImplementation.TicketRestUtil;
import com.brisatro.mentastudio.app.usescases.mentamain.MentaMainActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import static com.brisatro.mentastudio.app.UiSupport.centreColour;
import static com.brisatro.mentastudio.app.UiSupport.logIn;
import static com.brisatro.mentastudio.app.UiSupport.waitFor;
import static com.brisatro.mentastudio.app.fragment.tickets.TicketsScreensTest.pay;
import static com.brisatro.mentastudio.app.fragment.tickets.TicketsScreensTest.rows;
import static com.brisatro.mentastudio.app.fragment.tickets.TicketsScreensTest.sendTicket;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tickets tab of the main screen, refreshed from the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class TicketsHistoryTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    private ActivityController<MentaMainActivity> screen;

    @After
    public void close() {
        // Needs screen to have been set by ticketsTab, which each test here reaches.
        screen.pause().stop().destroy();
    }

    @Test
    public void aSentTicketShowsItsStatusAndAPaidOneItsPayment() throws Exception {
        logIn("ana@correo.es");
        sendTicket(server, StatusTicket.NUEVO, 0);
        sendTicket(server, StatusTicket.CORRECTO, 6);
        pay("bank");
        // Payment 1, the first pay request, gets PAGADO's status code before the third ticket and
        // the second request, so only the first payment shows as paid.
        server.setPayment(1, StatusPayment.PAGADO.getStatusCode());
        sendTicket(server, StatusTicket.CORRECTO, 5);
        pay("bank");

        List<String> rows = rows(ticketsTab());
        // Three tickets give six rows; row 0 is left unchecked and rows 1 to 5 must carry the
        // expected texts in this order.
        assertEquals(6, rows.size());
        assertTrue(rows.get(1).contains("Nuevo"));
        assertTrue(rows.get(2).contains("Reembolso pagado"));
        assertTrue(rows.get(3).contains("Correcto"));
        assertTrue(rows.get(4).contains("Reembolso solicitado"));
        assertTrue(rows.get(5).contains("Correcto"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void tappingATicketShowsThePhotoItWasSentWith() throws Exception {
        logIn("ana@correo.es");
        Bitmap photo = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        CompletableFuture<String> reply = new CompletableFuture<>();
        // Sent straight through TicketRestUtil rather than the helpers, so the stored image is
        // this JPEG; Base64.DEFAULT puts line breaks into the encoded text.
        new TicketRestUtil().uploadTicket(Base64.encodeToString(jpeg.toByteArray(), Base64.DEFAULT), 1, reply::complete);
        StubServerRule.await(reply);

        RecyclerView list = ticketsTab();
        // One ticket gives two rows, and row 1 is the one clicked.
        assertEquals(2, rows(list).size());
        list.getChildAt(1).performClick();
        ImageView image = list.getChildAt(1).findViewById(R.id.ticket_image);
        waitFor(() -> {
            int centre = centreColour(image);
            // Thresholds rather than equality because JPEG is lossy: pure blue has blue 255 and
            // red 0, and a decoded centre of blue 250 and red 5 still passes.
            return Color.blue(centre) > 200 && Color.red(centre) < 60;
        });
    }

    @Test
    public void aReusedLabelRowShowsItsOwnPaymentDateOrNone() throws Exception {
        logIn("ana@correo.es");
        sendTicket(server, StatusTicket.NUEVO, 0);
        sendTicket(server, StatusTicket.CORRECTO, 6);
        pay("bank");
        sendTicket(server, StatusTicket.INVALIDO, 0);

        RecyclerView list = ticketsTab();
        List<String> rows = rows(list);
        assertTrue(rows.get(2).contains("Reembolso solicitado"));
        // The payment label's date as shown in row 2; getChildAt(2) is adapter position 2 only
        // because the freshly built list is not scrolled.
        String paymentDate = ((TextView) list.getChildAt(2).findViewById(R.id.ticket_label_date)).getText().toString();
        // The invalid group's label row, reused for the payment's label and then for the pending one.
        RecyclerView.ViewHolder label = list.findViewHolderForAdapterPosition(4);
        TextView date = label.itemView.findViewById(R.id.ticket_label_date);
        // Rebinding the position-4 holder to position 2 must make its date visible with the same
        // text as the row really bound there.
        list.getAdapter().bindViewHolder(label, 2);
        assertEquals(View.VISIBLE, date.getVisibility());
        assertEquals(paymentDate, date.getText().toString());
        // Bound again to position 0, the same holder must have its date text cleared to empty.
        list.getAdapter().bindViewHolder(label, 0);
        assertEquals("", date.getText().toString());
    }

    @Test
    public void aReusedTicketRowHidesThePreviousPhoto() throws Exception {
        logIn("ana@correo.es");
        sendTicket(server, StatusTicket.NUEVO, 0);
        sendTicket(server, StatusTicket.NUEVO, 0);

        RecyclerView list = ticketsTab();
        assertEquals(3, rows(list).size());
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(1);
        // Clicking row 1 opens its photo; rebinding that holder to the other ticket, position 2,
        // must leave the image GONE.
        row.itemView.performClick();
        list.getAdapter().bindViewHolder(row, 2);
        assertEquals(View.GONE, row.itemView.findViewById(R.id.ticket_image).getVisibility());
    }

    private RecyclerView ticketsTab() {
        screen = Robolectric.buildActivity(MentaMainActivity.class).setup();
        MentaMainActivity main = screen.get();
        main.binding.bottomNav.setSelectedItemId(R.id.menu_tickets);
        // Runs the work posted by the tab switch, so tickets_recycler and its rows exist when
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return main.findViewById(R.id.tickets_recycler);
    }
}
