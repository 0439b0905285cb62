package com.brisatro.mentastudio.app.usescases.tickets;

import android.os.Looper;

import com.brisatro.mentastudio.app.R;
import com.brisatro.mentastudio.app.StubServerRule;
import com.brisatro.mentastudio.app.enums.StatusTicket;
import com.brisatro.mentastudio.app.usescases.mentamain.MentaMainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import static com.brisatro.mentastudio.app.UiSupport.logIn;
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

    @Test
    public void aSentTicketShowsItsStatusAndAPaidOneItsPayment() throws Exception {
        logIn("ana@correo.es");
        sendTicket(server, StatusTicket.NUEVO, 0);
        sendTicket(server, StatusTicket.CORRECTO, 6);
        pay("bank");

        ActivityController<MentaMainActivity> screen = Robolectric.buildActivity(MentaMainActivity.class).setup();
        MentaMainActivity main = screen.get();
        main.binding.bottomNav.setSelectedItemId(R.id.menu_tickets);
        shadowOf(Looper.getMainLooper()).idle();

        List<String> rows = rows(main.findViewById(R.id.tickets_recycler));
        assertEquals(4, rows.size());
        assertTrue(rows.get(1).contains("Nuevo"));
        assertTrue(rows.get(2).contains("Reembolso solicitado"));
        assertTrue(rows.get(3).contains("Correcto"));
        screen.pause().stop().destroy();
    }
}
