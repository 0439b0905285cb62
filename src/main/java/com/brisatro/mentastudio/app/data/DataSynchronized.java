package com.brisatro.mentastudio.app.data;

import com.brisatro.mentastudio.app.enums.StatusCampaign;
import com.brisatro.mentastudio.app.logs.Buzlog;
import com.brisatro.mentastudio.app.model.Campaign;
import com.brisatro.mentastudio.app.model.CampaignTags;
import com.brisatro.mentastudio.app.model.Market;
import com.brisatro.mentastudio.app.model.Pay;
import com.brisatro.mentastudio.app.model.Supermarket;
import com.brisatro.mentastudio.app.model.Tag;
import com.brisatro.mentastudio.app.model.Ticket;
import com.brisatro.mentastudio.app.model.TicketProducts;
import com.brisatro.mentastudio.app.model.Wallet;
import com.brisatro.mentastudio.app.model.WalletTransaction;
import com.brisatro.mentastudio.app.util.StringUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stores the server's replies in the local tables through Data. Each method gets the reply text as
 * the RestUtils hand it on; null, "" or text that is not the expected JSON leaves the tables as
 * they are.
 */
public class DataSynchronized {

    private static final String TAG = "DataSynchronized";

    /**
     * Replaces the markets, keeping the last campaign update of those already stored.
     */
    public static void updateMarket(String json) {
        JSONArray items = toArray(json);
        if (items == null) return;
        try {
            List<Market> markets = new ArrayList<>();
            for (int i = 0; i < items.length(); i++) {
                Market market = new Market(items.getJSONObject(i));
                Market local = Data.getMarket(market.getId());
                if (local != null) market.setLastUpdate(local.getLastUpdate());
                markets.add(market);
            }
            Data.deleteMarkets();
            for (Market market : markets) Data.insertUpdateMarket(market);
        } catch (JSONException e) {
            Buzlog.e(TAG, e.getMessage());
        }
    }

    /**
     * Stores the campaigns of one market with their tag links, keeping the local favourite flag.
     * Campaigns no longer running are dropped; a full list (first sync of the market) also drops
     * every campaign it does not hold. Then the market's last update is set.
     */
    public static void updateCampaigns(String json) {
        JSONArray items = toArray(json);
        if (items == null || items.length() == 0) return;
        try {
            Market market = Data.getMarket(items.getJSONObject(0).getInt("category"));
            ArrayList<String> keep = new ArrayList<>();
            ArrayList<String> drop = new ArrayList<>();
            if (market != null && market.getLastUpdate() != null) {
                for (Campaign campaign : Data.getAllCampaigns(market, false, null)) keep.add(String.valueOf(campaign.getId()));
            }
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                Campaign campaign = new Campaign(item);
                String id = String.valueOf(campaign.getId());
                if (campaign.getStatus() != StatusCampaign.INICIADA) {
                    drop.add(id);
                    continue;
                }
                Campaign local = Data.getCampaign(campaign.getId());
                if (local != null) campaign.setItFavorite(local.isItFavorite());
                Data.updateInsertCampaign(campaign);
                Data.deleteAllCampaignsTags(campaign.getId());
                JSONArray tags = item.optJSONArray("tags");
                for (int j = 0; tags != null && j < tags.length(); j++) {
                    Data.updateInsertCampaignTag(new CampaignTags(tags.getJSONObject(j), campaign.getId()));
                }
                if (!keep.contains(id)) keep.add(id);
            }
            if (market != null) {
                keep.removeAll(drop);
                Data.deleteCampaigns(keep, market.getId());
                market.setLastUpdate(new Date());
                Data.insertUpdateMarket(market);
            }
        } catch (Exception e) {
            Buzlog.e(TAG, e.getMessage());
        }
    }

    /**
     * Fed by ProductsRestUtil.getTags.
     */
    public static void updateTags(String json) {
        JSONArray items = toArray(json);
        if (items == null) return;
        try {
            for (int i = 0; i < items.length(); i++) Data.updateInsertTag(new Tag(items.getJSONObject(i)));
        } catch (JSONException e) {
            Buzlog.e(TAG, e.getMessage());
        }
    }

    /**
     * Fed by SupermarketRestUtil.getSupermarkets; keeps only the supermarkets listed.
     */
    public static void updateSupermarkets(String json) {
        JSONArray items = toArray(json);
        if (items == null) return;
        try {
            ArrayList<String> ids = new ArrayList<>();
            for (int i = 0; i < items.length(); i++) {
                Supermarket supermarket = new Supermarket(items.getJSONObject(i));
                Data.updateInsertSupermarket(supermarket);
                ids.add(String.valueOf(supermarket.getId()));
            }
            Data.deleteSupermarkets(ids);
        } catch (JSONException e) {
            Buzlog.e(TAG, e.getMessage());
        }
    }

    /**
     * Stores the user's tickets with their products and keeps only those listed. The payment link
     * comes from the ticket's paymentId and paymentStatus; when the reply has none, the stored link
     * is kept.
     */
    public static void updateTickets(String json) {
        JSONArray items = toArray(json);
        if (items == null) return;
        try {
            ArrayList<String> ids = new ArrayList<>();
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                Ticket ticket = new Ticket(item);
                if (!item.isNull("paymentId")) {
                    ticket.setPaymentId(item.getInt("paymentId"));
                    if (!item.isNull("paymentStatus")) ticket.setPaymentStatus(item.getInt("paymentStatus"));
                } else if (!item.has("paymentId")) {
                    Ticket local = Data.getTicket(ticket.getId());
                    if (local != null && local.getPaymentId() != null && local.getPaymentId() > 0) {
                        ticket.setPaymentId(local.getPaymentId());
                        ticket.setPaymentStatus(local.getPaymentStatus());
                    }
                }
                Data.insertUpdateTicket(ticket);
                if (ticket.getListProduct() != null) {
                    for (TicketProducts product : ticket.getListProduct()) Data.insertUpdateTicketProduct(product);
                }
                ids.add(String.valueOf(ticket.getId()));
            }
            Data.deleteTickets(ids);
        } catch (Exception e) {
            Buzlog.e(TAG, e.getMessage());
        }
    }

    /**
     * Stores the user's payments and keeps only those listed.
     */
    public static void updatePays(String json) {
        JSONArray items = toArray(json);
        if (items == null) return;
        try {
            ArrayList<String> ids = new ArrayList<>();
            for (int i = 0; i < items.length(); i++) {
                Pay pay = new Pay(items.getJSONObject(i));
                if (pay.getId() == null || pay.getId() <= 0) continue;
                Data.insertUpdatePay(pay);
                ids.add(String.valueOf(pay.getId()));
            }
            Data.deletePays(ids);
        } catch (JSONException e) {
            Buzlog.e(TAG, e.getMessage());
        }
    }

    /**
     * Gets the wallet object (the reply's content); the local table holds only this one.
     */
    public static void updateWallet(String json) {
        if (StringUtil.isNull(json)) return;
        try {
            Wallet wallet = new Wallet(new JSONObject(json));
            Data.deleteWallet();
            Data.insertUpdateWallet(wallet);
        } catch (JSONException e) {
            Buzlog.e(TAG, e.getMessage());
        }
    }

    public static void updateWalletTransations(String json) {
        JSONArray items = toArray(json);
        if (items == null) return;
        try {
            for (int i = 0; i < items.length(); i++) {
                Data.insertUpdateWalletTransaction(new WalletTransaction(items.getJSONObject(i)));
            }
        } catch (JSONException e) {
            Buzlog.e(TAG, e.getMessage());
        }
    }

    /**
     * The items array, or null when the text is not one.
     */
    private static JSONArray toArray(String json) {
        if (StringUtil.isNull(json)) return null;
        try {
            return new JSONArray(json);
        } catch (JSONException e) {
            Buzlog.e(TAG, "No es una lista: " + e.getMessage());
            return null;
        }
    }
}
