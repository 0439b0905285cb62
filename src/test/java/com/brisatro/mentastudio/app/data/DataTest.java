/*
 * Exercises the static Data calls against the local database. Users are upserted, made active and
 * deactivated alongside ApplicationConfig's current user. Campaigns and their tags are upserted
 * and then queried by market, by favourite flag and by a list of tag ids. Tickets are split by
 * payment and status, and the pending amount is summed. Campaigns are built from JSON by the
 * campaign helper, and query results are compared as lists of ids.
 */
package com.brisatro.mentastudio.app.data;

import com.brisatro.mentastudio.app.application.ApplicationConfig;
import com.brisatro.mentastudio.app.enums.StatusTicket;
import com.brisatro.mentastudio.app.model.Campaign;
import com.brisatro.mentastudio.app.model.CampaignTags;
import com.brisatro.mentastudio.app.model.Market;
import com.brisatro.mentastudio.app.model.Ticket;
import com.brisatro.mentastudio.app.model.User;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The local tables as the app uses them through Data. Each test starts with a new database, and
 * its first call opens it through a different helper, so every helper must create every table.
 */
@RunWith(RobolectricTestRunner.class)
public class DataTest {

    @Test
    public void userIsStoredMadeActiveKeptOnUpdateAndDeactivated() throws Exception {
        // Nothing is stored yet, so there is no current user at the start.
        assertNull(ApplicationConfig.getCurrentUser());
        // A user who logged in earlier on this phone keeps his row when another logs out.
        Data.insertUpdateUser(new User(new JSONObject("{id:'41', regAppId:'r41', email:'luis@correo.es', name:'Luis'}")));
        // As registration stores the server's user: birthdate in ms, made active, then upserted.
        User user = new User(new JSONObject("{id:'42', regAppId:'r42', email:'ana@correo.es', name:'Ana',"
                + " surname:'Ruiz Gil', birthdate:" + new Date(90, 2, 5).getTime() + ", bankAccount:null}"));
        user.setActive(true);
        Data.insertUpdateUser(user);

        // The bank-data screen replaces the stored user with the server's reply, which has no active flag.
        Data.updateUser(new User(new JSONObject("{id:'42', regAppId:'r42', email:'ana@correo.es', name:'Ana',"
                + " surname:'Ruiz Gil', birthdate:'1990-03-05', bankAccount:'ES7620770024003102575766',"
                + " bankName:'Banco', dni:'12345678Z'}")));

        assertEquals("ES7620770024003102575766", ApplicationConfig.getCurrentUser().getAccount());

        // Both records of the current user are cleared, but the rows stay: ana is still found with
        // id 42, and luis is untouched.
        ApplicationConfig.setCurrentUser(null);
        Data.desactiveUser();
        assertNull(Data.getUsuarioActive());
        assertNull(ApplicationConfig.getCurrentUser());
        assertEquals("42", Data.getUser("ana@correo.es").getId());
        assertEquals("Luis", Data.getUser("luis@correo.es").getName());
    }

    @Test
    public void campaignsAreUpsertedWithTagsAndFoundByMarketFavouritesAndCategories() throws Exception {
        // Campaigns 1 and 2 belong to category 1 and campaign 3 to category 2. Campaign 1 is
        // written twice, and the second write must replace its name.
        Data.updateInsertCampaign(campaign(1, 1, "2018-01-10", "Leche"));
        Data.updateInsertCampaign(campaign(2, 1, "2018-02-10", "Pan"));
        Data.updateInsertCampaign(campaign(3, 2, "2018-03-10", "Vino"));
        Campaign favourite = Data.getCampaign(2);
        favourite.setItFavorite(true);
        // Campaign 2 is read back, flagged as favourite and written again, so the upsert must keep
        // the flag.
        Data.updateInsertCampaign(favourite);
        Data.updateInsertCampaign(campaign(1, 1, "2018-01-10", "Leche entera"));
        Data.updateInsertCampaignTag(new CampaignTags(new JSONObject("{id:7}"), 1));
        Data.updateInsertCampaignTag(new CampaignTags(new JSONObject("{id:8}"), 2));
        // Tag 8 is inserted twice for campaign 2. The query with "7,8" below must still return
        // campaign 2 only once.
        Data.updateInsertCampaignTag(new CampaignTags(new JSONObject("{id:8}"), 2));

        // Market id 1 matches the category of campaigns 1 and 2, so campaign 3 never appears in
        // these results.
        Market market = new Market(1, "Alimentación", null);
        List<Campaign> all = Data.getAllCampaigns(market, false, null);
        // The later start date comes first: 2018-02-10 for campaign 2 sorts before 2018-01-10 for
        // campaign 1.
        assertEquals(Arrays.asList(2, 1), ids(all));
        assertEquals("Leche entera", all.get(1).getName());
        // The discount of 5 is formatted with a decimal comma. Removing every character except
        // digits and commas leaves "5,00".
        assertEquals("5,00", all.get(1).getDiscounttratado().toString().replaceAll("[^0-9,]", ""));
        assertEquals(Arrays.asList(2), ids(Data.getAllCampaigns(market, true, null)));
        // The tag filter is a comma-separated list of ids: "7" matches only campaign 1, "7,8"
        // matches both campaigns, and "9" matches none.
        assertEquals(Arrays.asList(1), ids(Data.getAllCampaigns(market, false, "7")));
        assertEquals(Arrays.asList(2, 1), ids(Data.getAllCampaigns(market, false, "7,8")));
        assertEquals(Arrays.asList(), ids(Data.getAllCampaigns(market, false, "9")));
        // Without a market (none stored yet) every market's campaigns are read.
        assertEquals(Arrays.asList(2), ids(Data.getAllCampaigns(null, true, null)));
        assertEquals(Arrays.asList(1), ids(Data.getAllCampaigns(null, false, "7")));
    }

    @Test
    public void ticketsAreSplitByPayAndValidityAndThePendingAmountSummed() throws Exception {
        Data.insertUpdateTicket(new Ticket(1, StatusTicket.NUEVO, "2.50", "Dia", new Date(), null, null));
        Data.insertUpdateTicket(new Ticket(2, StatusTicket.CORRECTO, "1.25", "Dia", new Date(), null, null));
        Data.insertUpdateTicket(new Ticket(3, StatusTicket.INVALIDO, "9", "Dia", new Date(), null, null));
        Data.insertUpdateTicket(new Ticket(4, StatusTicket.REPETIDO, "9", "Dia", new Date(), null, null));
        Data.insertUpdateTicket(new Ticket(5, StatusTicket.CORRECTO, "9", "Dia", new Date(), 9, 1));

        // Unpaid tickets are the NUEVO and CORRECTO ones with no pay, tickets 1 and 2, and their
        // amounts sum to 2.50 + 1.25 = 3.75. Ticket 5 is filed under pay 9, and INVALIDO and
        // REPETIDO make up the invalid list.
        assertEquals(Arrays.asList(1, 2), ticketIds(Data.getTicketsWithoutPay()));
        assertEquals(Arrays.asList(5), ticketIds(Data.getTicketsByPay(9)));
        assertEquals(Arrays.asList(3, 4), ticketIds(Data.getTicketsInvalid()));
        assertEquals(3.75, Data.getTicketsPendingAmount(), 0.001);
    }

    /**
     * The category is set to the given market id, and every campaign ends in 2030 with a discount
     * of 5.
     */
    private static Campaign campaign(int id, int market, String start, String name) throws Exception {
        return new Campaign(new JSONObject("{id:" + id + ", startDate:'" + start + "', endDate:'2030-01-01', name:'" + name
                + "', description:'', espConditions:'', discount:5, status:1, category:" + market + ", featured:0}"));
    }

    private static List<Integer> ids(List<Campaign> campaigns) {
        List<Integer> ids = new ArrayList<>();
        for (Campaign campaign : campaigns) ids.add(campaign.getId());
        return ids;
    }

    private static List<Integer> ticketIds(List<Ticket> tickets) {
        List<Integer> ids = new ArrayList<>();
        for (Ticket ticket : tickets) ids.add(ticket.getId());
        // Sorting the ids makes the checks ignore the order in which the ticket queries return
        // their rows.
        ids.sort(null);
        return ids;
    }
}
