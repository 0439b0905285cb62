/*
 * Calls each REST helper against the server that StubServerRule runs and waits on a
 * CompletableFuture for the raw body the callback passes on. It hands that body to the matching
 * DataSynchronized method and checks what Data reads back from the local database. The catalogue
 * test makes its requests without logging in, while the ticket and payment tests log in first.
 * Those tests use the rule's setTicket to move an uploaded ticket to a chosen status and cashback
 * before syncing.
 */
package com.brisatro.mentastudio.app.server;

import android.util.Base64;

import com.brisatro.mentastudio.app.StubServerRule;
import com.brisatro.mentastudio.app.application.ApplicationConfig;
import com.brisatro.mentastudio.app.data.Data;
import com.brisatro.mentastudio.app.data.DataSynchronized;
import com.brisatro.mentastudio.app.enums.StatusTicket;
import com.brisatro.mentastudio.app.model.Campaign;
import com.brisatro.mentastudio.app.model.Market;
import com.brisatro.mentastudio.app.model.Pay;
import com.brisatro.mentastudio.app.model.Tag;
import com.brisatro.mentastudio.app.model.Ticket;
import com.brisatro.mentastudio.app.model.User;
import com.brisatro.mentastudio.app.server.RestApiImplementation.ProductsRestUtil;
import com.brisatro.mentastudio.app.server.RestApiImplementation.SupermarketRestUtil;
import com.brisatro.mentastudio.app.server.RestApiImplementation.TicketRestUtil;
import com.brisatro.mentastudio.app.server.RestApiImplementation.UserRestUtil;
import com.brisatro.mentastudio.app.server.RestApiImplementation.WalletRestUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import static com.brisatro.mentastudio.app.StubServerRule.await;
import static com.brisatro.mentastudio.app.UiSupport.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The RestUtils against the backend stand-in, and DataSynchronized storing what they bring. Log-in
 * with good and wrong credentials is StartScreensTest's.
 */
@RunWith(RobolectricTestRunner.class)
public class BackendSyncTest {

    /**
     * A new rule instance for each test method, as JUnit builds a new test object per method.
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void catalogueLandsInLocalDatabase() throws Exception {
        CompletableFuture<String> markets = new CompletableFuture<>();
        new ProductsRestUtil().getMarkets(markets::complete);
        // The markets reply is stored through updateMarket; the catalogue gives four markets, and
        // the first one Data returns has id 0.
        DataSynchronized.updateMarket(await(markets));
        assertEquals(4, Data.getMarkets().size());
        Market food = Data.getFirstMarket();
        assertEquals(0, food.getId());

        CompletableFuture<String> tags = new CompletableFuture<>();
        // Tags are requested per market; the boolean passed to Data.getTags narrows the six stored
        // tags to five.
        new ProductsRestUtil().getTags(food, tags::complete);
        DataSynchronized.updateTags(await(tags));
        List<Tag> menu = Data.getTags(food, true);
        assertEquals(5, menu.size());
        assertEquals(6, Data.getTags(food, false).size());

        syncCampaigns(food);
        // The ended campaign is not kept; the tag links filter by category (tag 3, Limpieza).
        assertEquals(4, Data.getAllCampaigns(food, false, null).size());
        // The category filter is a tag id given as a string, while null in the call above applies
        // no category filter.
        ArrayList<Campaign> cleaning = Data.getAllCampaigns(food, false, "3");
        assertEquals(1, cleaning.size());
        // Storing the campaigns also sets the market's last update, read back here through a fresh
        // Data.getMarket(0).
        assertNotNull(Data.getMarket(0).getLastUpdate());

        // A favourite is local only and survives the next sync (asked by update date).
        Campaign favourite = cleaning.get(0);
        favourite.setItFavorite(true);
        Data.updateInsertCampaign(favourite);
        // Passes the market reloaded from Data rather than food, so the request carries the stored
        // last update.
        syncCampaigns(Data.getMarket(0));
        // The flag set locally is still there and the count stays at four, so the second sync
        // neither added nor dropped any campaign.
        assertEquals(favourite.getId(), Data.getAllCampaigns(food, true, null).get(0).getId());
        assertEquals(4, Data.getAllCampaigns(food, false, null).size());

        CompletableFuture<String> supermarkets = new CompletableFuture<>();
        new SupermarketRestUtil().getSupermarkets(supermarkets::complete);
        DataSynchronized.updateSupermarkets(await(supermarkets));
        assertEquals("Autoservicio Sol", Data.getSupermarkets().get(0).getTitle());
        // Four supermarkets are stored, and the title check pins which one Data returns first.
        assertEquals(4, Data.getSupermarkets().size());

        // Failed requests hand on null, "" or the raw body: nothing stored changes.
        DataSynchronized.updateMarket("{\"status\":0,\"message\":\"No encontrado\"}");
        DataSynchronized.updateCampaigns(null);
        DataSynchronized.updateSupermarkets("");
        DataSynchronized.updateTickets(null);
        DataSynchronized.updateWallet("<html>");
        // Only markets and supermarkets are counted again; four of each shows that the bad bodies
        // were ignored and did not clear the tables.
        assertEquals(4, Data.getMarkets().size());
        assertEquals(4, Data.getSupermarkets().size());
    }

    @Test
    public void confirmedTicketShowsItsCashbackInTheWallet() throws Exception {
        // Ticket and wallet requests are made as a logged-in user.
        logIn("eva@correo.es");
        Ticket ticket = upload();
        // A fresh upload comes back as NUEVO before any setTicket.
        assertEquals(StatusTicket.NUEVO, ticket.getStatus());

        // Moves the ticket to PENDIENTE_USUARIO with a cashback of 6.5 and one product line.
        server.setTicket(ticket.getId(), StatusTicket.PENDIENTE_USUARIO.getStatusCode(), 6.5,
                new JSONArray("[{\"idProduct\":3,\"name\":\"Detergente líquido\",\"amount\":1}]"));
        syncTickets();
        // After the sync, the new status and the single product line are in the local database.
        assertEquals(StatusTicket.PENDIENTE_USUARIO, Data.getTicket(ticket.getId()).getStatus());
        assertEquals(1, Data.getTicketProducts(ticket.getId()).size());

        CompletableFuture<String> correct = new CompletableFuture<>();
        new TicketRestUtil().sendTicketCorrect(Data.getTicket(ticket.getId()), correct::complete);
        // The ticket sent is the one read from Data, and the reply is the updated ticket, now
        // CORRECTO.
        assertEquals(StatusTicket.CORRECTO, new Ticket(new JSONObject(await(correct))).getStatus());

        CompletableFuture<String> wallet = new CompletableFuture<>();
        new WalletRestUtil().getWallet(wallet::complete);
        DataSynchronized.updateWallet(await(wallet));
        // With no payment requested yet, the whole 6.5 counts both as the wallet amount and as the
        // amount pending payment.
        assertEquals(6.5, Data.getWallet().getAmount(), 0.001);
        assertEquals(6.5, Data.getWallet().getAmountPendingPay(), 0.001);
    }

    @Test
    public void paymentTakesItsTickets() throws Exception {
        logIn("pablo@correo.es");
        User bank = ApplicationConfig.getCurrentUser();
        // Bank details are set on the current user and saved on the server before any payment is
        // requested.
        bank.setAccount("ES7620770024003102575766");
        bank.setBanco("Banco de Prueba");
        bank.setDni("12345678Z");
        CompletableFuture<String> bankData = new CompletableFuture<>();
        new UserRestUtil().updateBankAccount(bank, bankData::complete);
        // A reply status of 1 marks the save as accepted.
        assertEquals(1, new JSONObject(await(bankData)).getInt("status"));

        Ticket first = upload();
        // Two CORRECTO tickets with cashbacks of 3 and 4, and null for the product lines.
        server.setTicket(first.getId(), StatusTicket.CORRECTO.getStatusCode(), 3, null);
        Ticket second = upload();
        server.setTicket(second.getId(), StatusTicket.CORRECTO.getStatusCode(), 4, null);
        JSONObject accepted = new JSONObject(requirePayment());
        assertEquals(1, accepted.getInt("status"));
        Pay pay = new Pay(accepted.getJSONObject("content"));
        // The payment's content sums both tickets: 3 + 4 = 7.
        assertEquals(7, pay.getAmount(), 0.001);

        // Tickets are synced first and payments next; then Data finds both tickets under the
        // payment's id and none without a payment.
        syncTickets();
        CompletableFuture<String> pays = new CompletableFuture<>();
        new WalletRestUtil().getPays(pays::complete);
        DataSynchronized.updatePays(await(pays));
        assertEquals(pay.getId(), Data.getPays().get(0).getId());
        assertEquals(2, Data.getTicketsByPay(pay.getId()).size());
        assertTrue(Data.getTicketsWithoutPay().isEmpty());
    }

    private Ticket upload() throws Exception {
        // The image is the UTF-8 bytes of a short text, encoded as Base64.
        String image = Base64.encodeToString("foto del ticket".getBytes("UTF-8"), Base64.DEFAULT);
        CompletableFuture<String> reply = new CompletableFuture<>();
        new TicketRestUtil().uploadTicket(image, 2, reply::complete);
        Ticket ticket = new Ticket(new JSONObject(await(reply)));
        // The reply's retail name is checked on every upload made with second argument 2.
        assertEquals("Hipermercado Norte", ticket.getRetail());
        return ticket;
    }

    private void syncTickets() throws Exception {
        CompletableFuture<String> tickets = new CompletableFuture<>();
        new TicketRestUtil().getTickets(tickets::complete);
        DataSynchronized.updateTickets(await(tickets));
    }

    /** A market's campaigns from the stand-in stored, as the app's refresh does. */
    private static void syncCampaigns(Market market) throws Exception {
        CompletableFuture<String> campaigns = new CompletableFuture<>();
        // getProductsByMarket's callback also receives the market, which is ignored; only the body
        // is kept.
        new ProductsRestUtil().getProductsByMarket(market, (result, m) -> campaigns.complete(result));
        DataSynchronized.updateCampaigns(await(campaigns));
    }

    private String requirePayment() throws Exception {
        CompletableFuture<String> reply = new CompletableFuture<>();
        // Always asks for a bank payment and returns the raw reply, so the caller can check status
        // and parse content.
        new TicketRestUtil().requiredPayment("bank", reply::complete);
        return await(reply);
    }
}
