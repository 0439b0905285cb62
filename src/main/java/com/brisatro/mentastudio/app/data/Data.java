/*
 * Reads and writes the app's local SQLite tables for users, the wallet, wallet transactions,
 * markets, campaigns and their tag links, supermarkets, tags, pays, tickets and ticket products.
 * Every public method is static and works on its own: it builds that table's reader helper from
 * the application context, opens a readable or writable database, runs one query, update, insert
 * or delete, and then closes the database. The write methods named insertUpdate or updateInsert
 * first query the table by key, then update the row if one exists and insert otherwise. The read
 * methods turn cursor rows into model objects; an exception raised while reading rows is logged
 * through Buzlog, and the method returns null or the list built so far. Several bulk deletes keep
 * only the ids the caller passes, and the two helpers at the end build the IN placeholders and the
 * argument arrays for them.
 */
package com.brisatro.mentastudio.app.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brisatro.mentastudio.app.application.ApplicationConfig;
import com.brisatro.mentastudio.app.enums.StatusTicket;
import com.brisatro.mentastudio.app.logs.Buzlog;
import com.brisatro.mentastudio.app.model.Campaign;
import com.brisatro.mentastudio.app.model.CampaignTags;
import com.brisatro.mentastudio.app.model.Market;
import com.brisatro.mentastudio.app.model.Pay;
import com.brisatro.mentastudio.app.model.Supermarket;
import com.brisatro.mentastudio.app.model.Tag;
import com.brisatro.mentastudio.app.model.Ticket;
import com.brisatro.mentastudio.app.model.TicketProducts;
import com.brisatro.mentastudio.app.model.User;
import com.brisatro.mentastudio.app.model.Wallet;
import com.brisatro.mentastudio.app.model.WalletTransaction;
import com.brisatro.mentastudio.app.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Holds no state between calls. Each method opens its own helper and database and releases them
 * before returning, so calls share no connection and may come in any order.
 */
public class Data {
    /**
     * Log tag passed to every Buzlog call in this class, so the errors these helpers catch can be
     * filtered together.
     */
    private static final String TAG = "Data";


    /**
     * Empties the usuario table. The filter "ID not in (-1)" matches every row whose ID differs
     * from -1, so the delete takes no selection arguments.
     */
    public static void deleteAllUser (){
        UsuarioReaderDbHelper mDbHelper = new UsuarioReaderDbHelper(ApplicationConfig.getAppContext());
        SQLiteDatabase db = mDbHelper.getWritableDatabase();

        String where = "ID not in (-1) ";
        String[] whereValues = null;

        db.delete("usuario", where, whereValues);
        db.close();
    }

    /**
     * Marks the active user inactive and does nothing when no user is active. Only the active row
     * is rewritten; the other stored users keep their rows.
     */
    public static void desactiveUser (){
        // The lookup opens and closes its own database, so this method's writable handle is opened
        // only after that read has finished.
        User user = getUsuarioActive();
        if (user == null) return;
        UsuarioReaderDbHelper mDbHelper = new UsuarioReaderDbHelper(ApplicationConfig.getAppContext());
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        String where = "active = 1 ";
        String[] whereValues = null;
        // The flag is changed on the loaded object before getContentValues builds the values. The
        // update therefore writes the user's stored fields back, with active set to false.
        user.setActive(Boolean.FALSE);
        db.update("usuario", user.getContentValues(), where, whereValues);
        db.close();
    }

    /**
     * Returns the user whose active column is 1. Returns null when no row matches or when reading
     * the first row fails.
     */
    public static User getUsuarioActive (){
        User user = null;
        UsuarioReaderDbHelper mDbHelper = new UsuarioReaderDbHelper(ApplicationConfig.getAppContext());
        SQLiteDatabase db = mDbHelper.getReadableDatabase();

        String[] whereValues = null;
        String where =  "active = 1 ";
        String sortOrder = "";

        // The query runs before the try, so an exception from the query itself reaches the caller.
        // Only the reading of rows below is guarded by the catch.
        Cursor c = db.query("usuario", User.getProjection(), where,
                whereValues, null, null, sortOrder);
        try{
            // An empty cursor skips the mapping, so user stays null and null is returned.
            if (c != null && c.getCount() > 0 ){
                // Each column index is looked up once by name and reused for every row. The names
                // must match the usuario schema exactly as written, including BIRTHATE and
                // ITPASSWORD.
                int clmID = c.getColumnIndex( "ID" );
                int clmNAME = c.getColumnIndex( "NAME" );
                int clmSURNAME = c.getColumnIndex( "SURNAME" );
                int clmEMAIL = c.getColumnIndex( "EMAIL" );
                int clmPASSWORD = c.getColumnIndex( "ITPASSWORD" );
                int clmBIRTHDATE = c.getColumnIndex( "BIRTHATE" );
                int clmSEX= c.getColumnIndex( "SEX" );
                int clmBANKNAME = c.getColumnIndex( "BANKNAME" );
                int clmDNI = c.getColumnIndex( "DNI" );
                int clmBANKACCOUNT = c.getColumnIndex( "BANKACCOUNT" );
                int clmIt_Active = c.getColumnIndex( "active" );
                int clmCP = c.getColumnIndex( "CP" );
                int clmREGAPPID = c.getColumnIndex( "regAppId" );
                int clmEMAIL_PAYPAL = c.getColumnIndex( "EMAIL_PAYPAL" );

                // Each row replaces the previous user, so if more than one row is active, the last
                // row read is returned.
                while (c!= null && c.moveToNext()){
                    // The stored active integer becomes TRUE only when it equals 1. Zero and every
                    // other number give FALSE.
                    user = new User(
                            c.getString(clmID),
                            c.getString(clmNAME),
                            c.getString(clmSURNAME),
                            c.getString(clmEMAIL),
                            c.getString(clmPASSWORD),
                            c.getString(clmBIRTHDATE),
                            c.getString(clmSEX),
                            c.getInt(clmIt_Active) == 1 ? Boolean.TRUE : Boolean.FALSE,
                            c.getString(clmCP),
                            c.getString(clmREGAPPID),
                            c.getString(clmEMAIL_PAYPAL)
                    );
                    // Bank name, DNI and account are not constructor arguments, so they are set
                    // afterwards on the same object before the next row is read.
                    user.setBanco(c.getString(clmBANKNAME));
                    user.setDni(c.getString(clmDNI));
                    user.setAccount(c.getString(clmBANKACCOUNT));
                }
            }
        } catch (Exception e){
            // A failure while reading a row is logged and swallowed. The caller then receives
            // null, or the user built from an earlier row.
            Buzlog.e (TAG, e.getMessage());
            e.printStackTrace();
        } finally {
            // The cursor is closed before the helper and the database, so none of the three stays
            // open after the method returns, even on the error path.
            if (c != null )
                c.close();
            mDbHelper.close();
            db.close();
        }
        return user;
    }

    /**
     * Finds the stored user by email. The email is bound as a selection argument instead of being
     * joined into the SQL text. Rows are mapped exactly as in getUsuarioActive. If several rows
     * share the email, the last one read is returned, and null is returned when none does.
     */
    public static User getUser (String email){
        User user = null;
        UsuarioReaderDbHelper mDbHelper = new UsuarioReaderDbHelper(ApplicationConfig.getAppContext());
        SQLiteDatabase db = mDbHelper.getReadableDatabase();

        String where = "EMAIL= ?";
        String[] whereValues = {email};
        String sortOrder = "";

        Cursor c = db.query("usuario", User.getProjection(), where,
                whereValues, null, null, sortOrder);
        try{
            if (c != null && c.getCount() > 0 ){
                int clmID = c.getColumnIndex( "ID" );
                int clmNAME = c.getColumnIndex( "NAME" );
                int clmSURNAME = c.getColumnIndex( "SURNAME" );
                int clmEMAIL = c.getColumnIndex( "EMAIL" );
                int clmPASSWORD = c.getColumnIndex( "ITPASSWORD" );
                int clmBIRTHDATE = c.getColumnIndex( "BIRTHATE" );
                int clmSEX= c.getColumnIndex( "SEX" );
                int clmBANKNAME = c.getColumnIndex( "BANKNAME" );
                int clmDNI = c.getColumnIndex( "DNI" );
                int clmBANKACCOUNT = c.getColumnIndex( "BANKACCOUNT" );
                int clmIt_Active = c.getColumnIndex( "active" );
                int clmCP = c.getColumnIndex( "CP" );
                int clmREGAPPID = c.getColumnIndex( "regAppId" );
                int clmEMAIL_PAYPAL = c.getColumnIndex( "EMAIL_PAYPAL" );

                while (c!= null && c.moveToNext()){
                    user = new User(
                            c.getString(clmID),
                            c.getString(clmNAME),
                            c.getString(clmSURNAME),
                            c.getString(clmEMAIL),
                            c.getString(clmPASSWORD),
                            c.getString(clmBIRTHDATE),
                            c.getString(clmSEX),
                            c.getInt(clmIt_Active) == 1 ? Boolean.TRUE : Boolean.FALSE,
                            c.getString(clmCP),
                            c.getString(clmREGAPPID),
                            c.getString(clmEMAIL_PAYPAL)
                    );
                    user.setBanco(c.getString(clmBANKNAME));
                    user.setDni(c.getString(clmDNI));
                    user.setAccount(c.getString(clmBANKACCOUNT));
                }
            }
        } catch (Exception e){
            Buzlog.e (TAG, e.getMessage());
            e.printStackTrace();
        } finally {
            if (c != null )
                c.close();
            mDbHelper.close();
            db.close();
        }
        return user;
    }

    /**
     * Upsert keyed on EMAIL: a probe query decides between update and insert. Saving the same
     * email twice therefore leaves one row, inserted by the first call and updated by the second.
     */
    public static void insertUpdateUser(User user) {

        UsuarioReaderDbHelper mDbHelper = new UsuarioReaderDbHelper(ApplicationConfig.getAppContext());
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        Cursor c = null;
        try {
            String where = "EMAIL = ?  ";
            // String.valueOf turns a null email into the four-letter text "null", and that text is
            // what gets bound for both the probe and the update.
            String[] whereValues = {String.valueOf(user.getEmail())};

            c = db.query("usuario", User.getProjection(), where, whereValues, null, null, null);

            if (c != null && c.getCount() > 0) {
                // When matching rows exist, every row with that email receives the new values.
                db.update("usuario", user.getContentValues(), where, whereValues);
            } else {
                db.insert("usuario", null, user.getContentValues());
            }
        } finally {
            if (c != null) {
                c.close();
            }
            // There is no catch here: a failing query or write propagates to the caller after the
            // finally block has closed the cursor and the database.
            db.close();
        }
    }

    /**
     * Updates by email without probing first. If no row has that email, nothing is written and no
     * row is inserted, unlike insertUpdateUser.
     */
    public static void updateUser(User user) {

        UsuarioReaderDbHelper mDbHelper = new UsuarioReaderDbHelper(ApplicationConfig.getAppContext());
        SQLiteDatabase db = mDbHelper.getWritableDatabase();

        String where = "EMAIL = ?";
        String[] whereValues = {user.getEmail()};

        db.update("usuario", user.getContentValues(), where, whereValues);

        db.close();
    }

    /**
     * Returns the first row of the wallet table, or null when the table is empty or the read
     * fails. The query has no filter and no sort order, so when there are several rows, which one
     * comes first is left to SQLite.
     */
    public static Wallet getWallet (){
        Wallet wallet = null;
        WalletReaderDbHelper mDbHelper = new WalletReaderDbHelper(ApplicationConfig.getAppContext());
        SQLiteDatabase db = mDbHelper.getReadableDatabase();

        String where = null;
        String[] whereValues = null;
        String sortOrder = null;

        Cursor c = null;
        try {
            c = db.query("wallet", Wallet.getProjection(), where,
                whereValues, null, null, sortOrder);

            if (c != null && c.getCount() > 0 ){
                if (c != null && c.moveToNext()){
                    // Wallet builds itself from the cursor's current row, which moveToNext has
                    // just placed on the first result.
                    wallet = new Wallet(c);
                }
            }
        } catch (Exception e){
            Buzlog.e (TAG, e.getMessage());
            e.printStackTrace();
        } finally {
            if (c != null )
                c.close();
            mDbHelper.close();
            db.close();
        }
        return wallet;
    }

    /**
     * Removes every market row whose ID is not -1, using the same filter as deleteAllUser.
     */
    public static void deleteMarkets (){
        MarketReaderDbHelper mDbHelper = new MarketReaderDbHelper(ApplicationConfig.getAppContext());
        SQLiteDatabase db = mDbHelper.getWritableDatabase();

        String where = "ID not in (-1) ";
        String[] whereValues = null;

        db.delete("market", where, whereValues);
        db.close();
    }

    /**
     * Removes every wallet row whose ID is not -1. After this, getWallet returns null until
     * insertUpdateWallet stores a wallet again.
     */
    public static void deleteWallet (){
        WalletReaderDbHelper mDbHelper = new WalletReaderDbHelper(ApplicationConfig.getAppContext());
        SQLiteDatabase db = mDbHelper.getWritableDatabase();

        String where = "ID not in (-1) ";
        String[] whereValues = null;

        db.delete("wallet", where, whereValues);
        db.close();
    }

    /**
     * Upsert keyed on the wallet's ID. The id is turned into text with String.valueOf, so the same
     * value serves as the probe argument and the update argument.
     */
    public static void insertUpdateWallet(Wallet wallet) {

        WalletReaderDbHelper mDbHelper = new WalletReaderDbHelper(ApplicationConfig.getAppContext());
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        Cursor c = null;
        try {
            String where = "ID = ?  ";
            String[] whereValues = {String.valueOf(wallet.getId())};

            c = db.query("wallet", Wallet.getProjection(), where, whereValues, null, null, null);

            if (c != null && c.getCount() > 0) {
                db.update("wallet", wallet.getContentValues(), where, whereValues);
            } else {
                db.insert("wallet", null, wallet.getContentValues());
            }
        } finally {
            if (c != null) {
                c.close();
            }
            db.close();
        }
    }

    /**
     * Upsert keyed on the transaction's ID in the transactions table, opened through its own
     * reader helper.
     */
    public static void insertUpdateWalletTransaction(WalletTransaction transaction) {

        WalletTransactionsReaderDbHelper mDbHelper = new WalletTransactionsReaderDbHelper(ApplicationConfig.getAppContext());
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        Cursor c = null;
        try {
            String where = "ID = ?  ";
            String[] whereValues = {String.valueOf(transaction.getId())};

            c = db.query("transactions", WalletTransaction.getProjection(), where, whereValues, null, null, null);

            if (c != null && c.getCount() > 0) {
                db.update("transactions", transaction.getContentValues(), where, whereValues);
            } else {
                db.insert("transactions", null, transaction.getContentValues());
            }
        } finally {
            if (c != null) {
                c.close();
            }
            db.close();
        }
    }

    /**
     * Upsert keyed on the market's ID. getMarket, getMarkets and getFirstMarket read back the ID,
     * NAME and LASTUPDATE columns written through getContentValues.
     */
    public static void insertUpdateMarket(Market market) {

        MarketReaderDbHelper mDbHelper = new MarketReaderDbHelper(ApplicationConfig.getAppContext());
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        Cursor c = null;
        try {
            String where = "ID = ?  ";
            String[] whereValues = {String.valueOf(market.getId())};

            c = db.query("market", Market.getProjection(), where, whereValues, null, null, null);

            if (c != null && c.getCount() > 0) {
                db.update("market", market.getContentValues(), where, whereValues);
            } else {
                db.insert("market", null, market.getContentValues());
            }
        } finally {
            if (c != null) {
                c.close();
            }
            db.close();
        }
    }

    /**
     * Returns the products of one ticket, ordered by ID_PRODUCT ascending. The result is never
     * null: it is an empty list when no row matches, and holds the rows built so far when a later
     * row fails to read.
     */
    public static List<TicketProducts> getTicketProducts(int idTicket) {
        List<TicketProducts> ticketProducts = new ArrayList<>();
        TicketProductsReaderDBHelper mDbHelper = new TicketProductsReaderDBHelper(ApplicationConfig.getAppContext());
        SQLiteDatabase db = mDbHelper.getReadableDatabase();

        String where = "ID_TICKET =  ?";
        String[] whereValues = {String.valueOf(idTicket)};
        String sortOrder = "ID_PRODUCT ASC";

        Cursor c = db.query("ticketProducts", TicketProducts.getProjection(), where,
                whereValues, null, null, sortOrder);

        try {
            if (c != null && c.getCount() > 0) {
                int clmIdProduct = c.getColumnIndex("ID_PRODUCT");
                int clmName = c.getColumnIndex("NAME");
                int clmAmount = c.getColumnIndex("AMOUNT");

                while (c != null && c.moveToNext()) {
                    // The ticket id comes from the argument, not from the row. The where clause
                    // guarantees that the two are equal.
                    ticketProducts.add(new TicketProducts(
                            c.getString(clmName),
                            idTicket,
                            c.getInt(clmIdProduct),
                            c.getInt(clmAmount)));
                }
            }
        } catch (Exception e) {
            Buzlog.e(TAG, e.getMessage());
            e.printStackTrace();
        } finally {
            if (c != null)
                c.close();
            mDbHelper.close();
            db.close();
        }
        return ticketProducts;
    }

    /**
     * Upsert keyed on the pair ID_PRODUCT and ID_TICKET. For example, saving product 8 on tickets
     * 1 and 2 gives two rows, while saving product 8 on ticket 1 again updates the first row.
     */
    public static void insertUpdateTicketProduct(TicketProducts ticketProducts) {

    TicketProductsReaderDBHelper mDbHelper = new TicketProductsReaderDBHelper(ApplicationConfig.getAppContext());
    SQLiteDatabase db = mDbHelper.getWritableDatabase();
        Cursor c = null;
        try {
        String where = "ID_PRODUCT = ?  AND ID_TICKET = ?  ";
        String[] whereValues = {String.valueOf(ticketProducts.getIdProduct()), String.valueOf(ticketProducts.getIdTicket())};

        c = db.query("ticketProducts", TicketProducts.getProjection(), where, whereValues, null, null, null);

        if (c != null && c.getCount() > 0) {
            db.update("ticketProducts", ticketProducts.getContentValues(), where, whereValues);
        } else {
            db.insert("ticketProducts", null, ticketProducts.getContentValues());
        }
    } finally {
        if(c != null){
            c.close();
        }
        db.close();
    }
}

    /**
     * Upsert keyed on ID_TICKET, compared with ticket.getId(). getTicket and the ticket list
     * queries read the row back through Ticket(Cursor).
     */
    public static void insertUpdateTicket(Ticket ticket) {

        TicketReaderDBHelper mDbHelper = new TicketReaderDBHelper(ApplicationConfig.getAppContext());
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        Cursor c = null;
        try {
            String where = "ID_TICKET = ?  ";
            String[] whereValues = {String.valueOf(ticket.getId())};

            c = db.query("ticket", Ticket.getProjection(), where, whereValues, null, null, null);

            if (c != null && c.getCount() > 0) {
                db.update("ticket", ticket.getContentValues(), where, whereValues);
            } else {
                db.insert("ticket", null, ticket.getContentValues());
            }
        } finally {
            if (c != null) {
                c.close();
            }
            db.close();
        }
    }

        /**
         * Returns the market with the given ID, or null when there is none. The loop keeps the
         * last row read if the ID is not unique.
         */
        public static Market getMarket (int id){
            Market market = null;
            MarketReaderDbHelper mDbHelper = new MarketReaderDbHelper(ApplicationConfig.getAppContext());
            SQLiteDatabase db = mDbHelper.getReadableDatabase();

            String where = "ID = ?";
            String[] whereValues = {String.valueOf(id)};
            String sortOrder = "ID ASC";

            Cursor c = db.query("market", Market.getProjection(), where,
                    whereValues, null, null, sortOrder);
            try{
                if (c != null && c.getCount() > 0 ){
                    int clmIdMarket = c.getColumnIndex( "ID" );
                    int clmName = c.getColumnIndex( "NAME" );
                    int clmLastUpdated = c.getColumnIndex( "LASTUPDATE" );

                    while (c!= null && c.moveToNext()){
                        market = new Market(
                                c.getInt(clmIdMarket),
                                c.getString(clmName),
                                c.getString(clmLastUpdated));
                    }
                }
            } catch (Exception e){
                Buzlog.e (TAG, e.getMessage());
                e.printStackTrace();
            } finally {
                if (c != null )
                    c.close();
                mDbHelper.close();
                db.close();
            }
            return market;
        }

    /**
     * Returns all markets by ascending ID. The list is empty, never null, when the table is empty.
     */
    public static List<Market> getMarkets () {
            List<Market> markets = new ArrayList<>();
            MarketReaderDbHelper mDbHelper = new MarketReaderDbHelper(ApplicationConfig.getAppContext());
            SQLiteDatabase db = mDbHelper.getReadableDatabase();

            String where = null;
            String[] whereValues = null;
            String sortOrder = "ID ASC";

            Cursor c = db.query("market", Market.getProjection(), where,
                    whereValues, null, null, sortOrder);
            try{
                if (c != null && c.getCount() > 0 ){
                    int clmIdMarket = c.getColumnIndex( "ID" );
                    int clmName = c.getColumnIndex( "NAME" );
                    int clmLastUpdated = c.getColumnIndex( "LASTUPDATE" );

                    while (c != null && c.moveToNext()) {
                    markets.add(new Market(
                            c.getInt(clmIdMarket),
                            c.getString(clmName),
                            c.getString(clmLastUpdated)));
                    }
                }
            } catch (Exception e){
                Buzlog.e (TAG, e.getMessage());
                e.printStackTrace();
            } finally {
                if (c != null )
                    c.close();
                mDbHelper.close();
                db.close();
            }
            return markets;
        }

    /**
     * Returns the market with the lowest ID, because the rows are sorted by ID ascending and only
     * the first one is read. Returns null when the table is empty.
     */
    public static Market getFirstMarket (){
        Market market = null;
        MarketReaderDbHelper mDbHelper = new MarketReaderDbHelper(ApplicationConfig.getAppContext());
        SQLiteDatabase db = mDbHelper.getReadableDatabase();

        String where = null;
        String[] whereValues = null;
        String sortOrder = "ID ASC";

        Cursor c = db.query("market", Market.getProjection(), where,
                whereValues, null, null, sortOrder);
        try{
            if (c != null && c.getCount() > 0 ){
                int clmIdMarket = c.getColumnIndex( "ID" );
                int clmName = c.getColumnIndex( "NAME" );
                int clmLastUpdated = c.getColumnIndex( "LASTUPDATE" );

                if (c != null && c.moveToNext()) {
                    market = new Market(
                            c.getInt(clmIdMarket),
                            c.getString(clmName),
                            c.getString(clmLastUpdated));
                }
            }
        } catch (Exception e){
            Buzlog.e (TAG, e.getMessage());
            e.printStackTrace();
        } finally {
            if (c != null )
                c.close();
            mDbHelper.close();
            db.close();
        }
        return market;
    }

    /**
     * Deletes every tag link of one campaign. The column is spelled ID_CAMPAING here, as in every
     * campaign tag query in this class.
     */
    public static void deleteAllCampaignsTags (int idCampaign){

        CampaignTagsReaderDBHelper mDbHelper = new CampaignTagsReaderDBHelper(ApplicationConfig.getAppContext());
        SQLiteDatabase db = mDbHelper.getWritableDatabase();

        String where = "ID_CAMPAING =  ? ";
        String[] whereValues = {String.valueOf(idCampaign)};

        db.delete("campaignTags", where, whereValues);
        db.close();
    }

    /**
     * Upsert keyed on the tag and campaign pair. For example, linking tag 3 to campaign 10 twice
     * leaves a single link row.
     */
    public static void updateInsertCampaignTag (CampaignTags tag) {

        CampaignTagsReaderDBHelper mDbHelper = new CampaignTagsReaderDBHelper(ApplicationConfig.getAppContext());
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        Cursor c = null;
        try {
            String where = "ID_TAG = ?  AND ID_CAMPAING = ? ";
            String[] whereValues = {String.valueOf(tag.getIdTag()), String.valueOf(tag.getIdCampaign())};

            c = db.query("campaignTags", CampaignTags.getProjection(), where, whereValues, null, null, null);

            if (c != null && c.getCount() > 0) {
                db.update("campaignTags", tag.getContentValues(), where, whereValues);
            } else {
                db.insert("campaignTags", null, tag.getContentValues());
            }
        } finally {
            if (c != null) {
                c.close();
            }
            db.close();
        }
    }

    /**
     * Upsert keyed on ID_PRODUCTO, the column that holds the campaign id in the campaign table.
     * getCampaign and getAllCampaigns filter on the same column.
     */
    public static void updateInsertCampaign (Campaign campaign) {

        CampaignReaderDbHelper mDbHelper = new CampaignReaderDbHelper(ApplicationConfig.getAppContext());
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        Cursor c = null;
        try {
            String where = "ID_PRODUCTO = ?  ";
            String[] whereValues = {String.valueOf(campaign.getId())};

            c = db.query("campaign", Campaign.getProjection(), where, whereValues, null, null, null);

            if (c != null && c.getCount() > 0) {
                db.update("campaign", campaign.getContentValues(), where, whereValues);
            } else {
                db.insert("campaign", null, campaign.getContentValues());
            }
        } finally {
            if (c != null) {
                c.close();
            }
            db.close();
        }
    }

    /**
     * Returns the campaign tag links whose tag id appears in a comma separated list.
     * campaignCategory must not be null, because split runs before the try and a null argument
     * throws to the caller. For example, "3,7" gives the clause "ID_TAG IN (?,?)" with the
     * arguments "3" and "7". Each piece is bound exactly as split, with no trimming.
     */
    public static ArrayList<CampaignTags> getCampaignsTagsByCategory (String campaignCategory){
        ArrayList<CampaignTags> campaignTags = new ArrayList<>();
        CampaignTagsReaderDBHelper mDbHelper = new CampaignTagsReaderDBHelper(ApplicationConfig.getAppContext());
        SQLiteDatabase db = mDbHelper.getReadableDatabase();

        String[] whereValues = campaignCategory.split(",");
        String where = "ID_TAG IN (" + getPlacesHolder(whereValues.length) + ")";
        String sortOrder = "";

        Cursor c = null;
        try{
            c = db.query("campaignTags", CampaignTags.getProjection(), where,
                    whereValues, null, null, sortOrder);

            if (c != null && c.getCount() > 0 ){
                int clmIdCampaign = c.getColumnIndex( "ID_CAMPAING" );
                int clmIdTag = c.getColumnIndex( "ID_TAG" );

                while (c!= null && c.moveToNext()){
                    // Each link carries the campaign id and the tag id as ints. getAllCampaigns
                    // uses only the campaign id.
                    campaignTags.add(new CampaignTags(
                            c.getInt(clmIdCampaign),
                            c.getInt(clmIdTag)));
                }
            }
        } catch (Exception e){
            Buzlog.e (TAG, e.getMessage());
            e.printStackTrace();
        } finally {
            if (c != null )
                c.close();
            mDbHelper.close();
            db.close();
        }
        return campaignTags;
    }

    /**
     * Returns the campaign with the given id, or null. If several rows share the id, the
     * descending FECHA_INICIO sort plus moveToFirst picks the row with the greatest start value.
     */
    public static Campaign getCampaign (int idCampaign ){
        Campaign campaign = null;
        CampaignReaderDbHelper mDbHelper = new CampaignReaderDbHelper(ApplicationConfig.getAppContext());
        SQLiteDatabase db = mDbHelper.getReadableDatabase();

        String where = "ID_PRODUCTO = ? ";
        String[] whereValues = {String.valueOf(idCampaign)};
        String sortOrder = "FECHA_INICIO desc";

        Cursor c = null;
        try{
            c = db.query("campaign", Campaign.getProjection(), where,
                    whereValues, null, null, sortOrder);

            if (c != null && c.getCount() > 0 ){
                if (c != null && c.moveToFirst()){
                    campaign = new Campaign (c);
                }
            }
        } catch (Exception e){
            Buzlog.e (TAG, e.getMessage());
            e.printStackTrace();
        } finally {
            if (c != null )
                c.close();
            mDbHelper.close();
            db.close();
        }
        return campaign;
    }


    /**
     * Returns campaigns with the greatest FECHA_INICIO first, narrowed by up to three optional
     * filters: a non-null market matches CATEGORY against the market id, favoritos keeps
     * IT_FAVORITO = 1 rows, and a category string rejected by StringUtil.isNull keeps only
     * campaigns linked to one of the listed tags. With no filter at all, every campaign is
     * returned.
     */
    public static ArrayList<Campaign> getAllCampaigns (Market market, boolean favoritos, String campaignCategory) {
        ArrayList<Campaign> campaigns = new ArrayList<>();
        CampaignReaderDbHelper mDbHelper = new CampaignReaderDbHelper(ApplicationConfig.getAppContext());
        SQLiteDatabase db = mDbHelper.getReadableDatabase();

        String where = null;
        // Starts as an empty array rather than null, so that Arrays.copyOf below can extend it
        // even when no market argument was added.
        String [] whereValues = {};
        if (market != null) {
            where = "CATEGORY = ? ";
            // The market id sits at index 0 of the arguments because the CATEGORY placeholder
            // comes first in the clause.
            whereValues = new String[]{String.valueOf(market.getId())};
        }
        String sortOrder = "FECHA_INICIO desc";

        // Without a market there is no CATEGORY clause, so each clause joins with AND only to one
        // already set.
        if (favoritos){
            where = (where == null ? "" : where + " AND ") + "IT_FAVORITO = 1";
        }
        if (!StringUtil.isNull(campaignCategory)){
            // The tag filter is resolved by a separate query on the campaignTags table. That query
            // opens and closes its own database, and the links it returns become a list of
            // campaign ids.
            List<CampaignTags> campaignTags = getCampaignsTagsByCategory(campaignCategory);
            if (campaignTags != null && campaignTags.size() > 0){

                // Campaign ids are appended after any market argument, so the arguments follow the
                // placeholders in order. For example, with market 5, favoritos true and links for
                // campaigns 10 and 11, the clause is "CATEGORY = ?  AND IT_FAVORITO = 1 AND
                // ID_PRODUCTO in (?,?) " and the arguments are {"5","10","11"}.
                int index = whereValues.length;
                whereValues = Arrays.copyOf(whereValues, whereValues.length + campaignTags.size());
                for (CampaignTags campaignTag : campaignTags ) {
                    whereValues[index++] = String.valueOf(campaignTag.getIdCampaign());
                }

                where = (where == null ? "" : where + " AND ") + "ID_PRODUCTO in (" + getPlacesHolder(campaignTags.size()) + ") ";
            } else {
                // If no campaign carries any requested tag, the empty list is returned at once and
                // the campaign table is not queried.
                return campaigns;
            }
        }

        Cursor c = null;
        try{
            c = db.query("campaign", Campaign.getProjection(), where,
                    whereValues, null, null, sortOrder);

            if (c != null && c.getCount() > 0 ){
                while (c!= null && c.moveToNext()){
                    // Campaign(Cursor) reads the current row, so one object is built per row, in
                    // sort order.
                    campaigns.add(new Campaign(c));
                }
            }
        } catch (Exception e){
            Buzlog.e (TAG, e.getMessage());
            e.printStackTrace();
        } finally {
            if (c != null )
                c.close();
            mDbHelper.close();
            db.close();
        }
        return campaigns;
    }

    /**
     * Keeps only the listed tickets: every ticket whose ID_TICKET is not in ticketsId is deleted.
     * For example, ["4","9"] gives "ID_TICKET NOT IN (?,?)". The elements must be Strings, because
     * getStringArray copies them into a String array.
     */
    public static void deleteTickets(ArrayList<String> ticketsId){

        TicketReaderDBHelper mDbHelper = new TicketReaderDBHelper(ApplicationConfig.getAppContext());
        SQLiteDatabase db = mDbHelper.getWritableDatabase();


        String where = "ID_TICKET NOT IN (" + getPlacesHolder(ticketsId.size()) + ")";
        String[] whereValues = getStringArray(ticketsId);

        db.delete("ticket", where, whereValues);
        db.close();
    }

    /**
     * Keeps only the listed pays: every pays row whose ID is not among idsPays is deleted. The
     * placeholders and arguments are built as in deleteTickets.
     */
    public static void deletePays(ArrayList<String> idsPays){

        PayReaderDbHelper mDbHelper = new PayReaderDbHelper(ApplicationConfig.getAppContext());
        SQLiteDatabase db = mDbHelper.getWritableDatabase();

        String where = "ID NOT IN (" + getPlacesHolder(idsPays.size()) + ")";
        String[] whereValues = getStringArray(idsPays);

        db.delete("pays", where, whereValues);
        db.close();
    }

    /**
     * Brings the campaigns of one market in line with a list of ids. Campaigns of market idMarket
     * whose id is not listed are deleted, and campaigns of other markets are left alone.
     */
    public static void deleteCampaigns (ArrayList<String> campaignsIds, int idMarket){

        CampaignReaderDbHelper mDbHelper = new CampaignReaderDbHelper(ApplicationConfig.getAppContext());
        SQLiteDatabase db = mDbHelper.getWritableDatabase();

        // With no ids, every campaign of the market is removed and the number of deleted rows is
        // logged.
        if (campaignsIds.isEmpty()) {
            String where = "CATEGORY = ? ";
            String[] whereValues = new String[]{String.valueOf(idMarket)};
            int value = db.delete("campaign", where, whereValues);

            Buzlog.i(TAG, "filas eliminadas : " + value);
        } else {
            String where = "ID_PRODUCTO NOT IN (" + getPlacesHolder(campaignsIds.size()) + ") AND CATEGORY = ? ";
            // The market id is appended to the caller's list, so it becomes the last argument and
            // matches the CATEGORY placeholder after the IN list. For example, ["10","11"] with
            // market 5 gives {"10","11","5"}, and the passed list still holds the extra element
            // after the call.
            campaignsIds.add(String.valueOf(idMarket));
            String[] whereValues = getStringArray(campaignsIds);

            db.delete("campaign", where, whereValues);
        }
        db.close();
    }

    /**
     * Returns all supermarkets sorted by TITLE ascending. Each row is built through
     * Supermarket(Cursor), and the list is empty when the table is.
     */
    public static List<Supermarket> getSupermarkets() {
        List<Supermarket> supermarkets = new ArrayList<>();
        SupermarketReaderDBHelper mDbHelper = new SupermarketReaderDBHelper(ApplicationConfig.getAppContext());
        SQLiteDatabase db = mDbHelper.getReadableDatabase();

        String where = null;
        String[] whereValues = {};
        String sortOrder = "TITLE asc";

        Cursor c = null;
        try{
            c = db.query("supermarket", Supermarket.getProjection(), where,
                    whereValues, null, null, sortOrder);

            if (c != null && c.getCount() > 0 ){
                while (c!= null && c.moveToNext()){
                    supermarkets.add(new Supermarket(c));
                }
            }
        } catch (Exception e){
            Buzlog.e (TAG, e.getMessage());
            e.printStackTrace();
        } finally {
            if (c != null )
                c.close();
            mDbHelper.close();
            db.close();
        }
        return supermarkets;

    }

    /**
     * Upsert keyed on the supermarket's ID, using the same probe-then-write steps as the other
     * upserts.
     */
    public static void updateInsertSupermarket (Supermarket supermarket) {

        SupermarketReaderDBHelper mDbHelper = new SupermarketReaderDBHelper(ApplicationConfig.getAppContext());
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        Cursor c = null;
        try {
            String where = "ID = ?  ";
            String[] whereValues = {String.valueOf(supermarket.getId())};

            c = db.query("supermarket", Supermarket.getProjection(), where, whereValues, null, null, null);

            if (c != null && c.getCount() > 0) {
                db.update("supermarket", supermarket.getContentValues(), where, whereValues);
            } else {
                db.insert("supermarket", null, supermarket.getContentValues());
            }
        } finally {
            if (c != null) {
                c.close();
            }
            db.close();
        }
    }

    /**
     * Returns the tags of a market, that is, rows whose CATEGORY equals the market id, sorted by
     * NAME. market must not be null, since its id is read before any query. With menu true, only
     * rows whose MENU matches the bound value "1" are kept.
     */
    public static List<Tag> getTags(Market market, boolean menu) {
        List<Tag> tags = new ArrayList<>();
        TagReaderDBHelper mDbHelper = new TagReaderDBHelper(ApplicationConfig.getAppContext());
        SQLiteDatabase db = mDbHelper.getReadableDatabase();

        String where = "CATEGORY = ? ";
        String[] whereValues = {String.valueOf(market.getId())};
        if (menu){
            where +=  " AND MENU = ?";
            // The arguments are rebuilt so that two values match the two placeholders, with the
            // market id first and the menu value second.
            whereValues = new String[]{String.valueOf(market.getId()), "1"};
        }
        String sortOrder = "NAME ASC";

        Cursor c = db.query("tags", Tag.getProjection(), where,
                whereValues, null, null, sortOrder);
        try{
            if (c != null && c.getCount() > 0 ){
                int clmIdTag = c.getColumnIndex( "ID" );
                int clmName = c.getColumnIndex( "NAME" );
                int clmCategory = c.getColumnIndex( "CATEGORY" );
                int clmMenu = c.getColumnIndex( "MENU" );

                while (c != null && c.moveToNext()) {
                    tags.add(new Tag(
                            c.getInt(clmIdTag),
                            c.getString(clmName),
                            c.getInt(clmCategory),
                            c.getInt(clmMenu) == 1));
                }
            }
        } catch (Exception e){
            Buzlog.e (TAG, e.getMessage());
            e.printStackTrace();
        } finally {
            if (c != null )
                c.close();
            mDbHelper.close();
            db.close();
        }
        return tags;
    }

    /**
     * Returns the pay with the given ID, or null. If several rows share the ID, the loop keeps the
     * last one in ascending request date order.
     */
    public static Pay getPay(int id) {
        Pay pay = null;
        PayReaderDbHelper mDbHelper = new PayReaderDbHelper(ApplicationConfig.getAppContext());
        SQLiteDatabase db = mDbHelper.getReadableDatabase();

        String where = "ID = ? ";
        String[] whereValues = {String.valueOf(id)};
        String sortOrder = " date(REQUESTDATE) asc";

        Cursor c = null;
        try{
            c = db.query("pays", Pay.getProjection(), where,
                    whereValues, null, null, sortOrder);

            if (c != null && c.getCount() > 0 ){
                while (c != null && c.moveToNext()){
                    pay = new Pay(c);
                }
            }
        } catch (Exception e){
            Buzlog.e (TAG, e.getMessage());
            e.printStackTrace();
        } finally {
            if (c != null )
                c.close();
            mDbHelper.close();
            db.close();
        }
        return pay;

    }

    /**
     * Returns all pays with the latest request day first. SQLite's date() reduces REQUESTDATE to
     * year-month-day, so pays on the same day have no defined order among themselves.
     */
    public static List<Pay> getPays() {
        List<Pay> pays = new ArrayList<>();
        PayReaderDbHelper mDbHelper = new PayReaderDbHelper(ApplicationConfig.getAppContext());
        SQLiteDatabase db = mDbHelper.getReadableDatabase();

        String where = null;
        String[] whereValues = {};
        String sortOrder = " date(REQUESTDATE) desc";

        Cursor c = null;
        try{
            c = db.query("pays", Pay.getProjection(), where,
                    whereValues, null, null, sortOrder);

            if (c != null && c.getCount() > 0 ){
                while (c!= null && c.moveToNext()){
                    pays.add(new Pay(c));
                }
            }
        } catch (Exception e){
            Buzlog.e (TAG, e.getMessage());
            e.printStackTrace();
        } finally {
            if (c != null )
                c.close();
            mDbHelper.close();
            db.close();
        }
        return pays;
    }

    /**
     * Upsert keyed on the pay's ID. getPay, getPays and deletePays address rows by the same ID
     * column.
     */
    public static void insertUpdatePay(Pay pay) {

        PayReaderDbHelper mDbHelper = new PayReaderDbHelper(ApplicationConfig.getAppContext());
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        Cursor c = null;
        try {
            String where = "ID = ?  ";
            String[] whereValues = {String.valueOf(pay.getId())};

            c = db.query("pays", Pay.getProjection(), where, whereValues, null, null, null);

            if (c != null && c.getCount() > 0) {
                db.update("pays", pay.getContentValues(), where, whereValues);
            } else {
                db.insert("pays", null, pay.getContentValues());
            }
        } finally {
            if (c != null) {
                c.close();
            }
            db.close();
        }
    }

    /**
     * Upsert keyed on the tag's ID. getTags reads back the CATEGORY and MENU columns written by
     * getContentValues.
     */
    public static void updateInsertTag(Tag tag) {

        TagReaderDBHelper mDbHelper = new TagReaderDBHelper(ApplicationConfig.getAppContext());
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        Cursor c = null;
        try {
            String where = "ID = ?  ";
            String[] whereValues = {String.valueOf(tag.getId())};

            c = db.query("tags", Tag.getProjection(), where, whereValues, null, null, null);

            if (c != null && c.getCount() > 0) {
                db.update("tags", tag.getContentValues(), where, whereValues);
            } else {
                db.insert("tags", null, tag.getContentValues());
            }
        } finally {
            if (c != null) {
                c.close();
            }
            db.close();
        }
    }

    /**
     * Keeps only the listed supermarkets: every row whose ID is not in supermarketsId is deleted.
     * The elements must be Strings for getStringArray.
     */
    public static void deleteSupermarkets (ArrayList<String> supermarketsId){

        SupermarketReaderDBHelper mDbHelper = new SupermarketReaderDBHelper(ApplicationConfig.getAppContext());
        SQLiteDatabase db = mDbHelper.getWritableDatabase();

        String where = "ID NOT IN (" + getPlacesHolder(supermarketsId.size()) + ")";
        String[] whereValues = getStringArray(supermarketsId);

        db.delete("supermarket", where, whereValues);
        db.close();
    }

    /**
     * Upsert keyed on ID_TICKET, with the same steps as insertUpdateTicket: probe by
     * ticket.getId(), then update or insert.
     */
    public static void updateInsertTicket(Ticket ticket) {

        TicketReaderDBHelper mDbHelper = new TicketReaderDBHelper(ApplicationConfig.getAppContext());
        SQLiteDatabase db = mDbHelper.getWritableDatabase();

        Cursor c = null;
        try {
            String where = "ID_TICKET = ?  ";
            String[] whereValues = {String.valueOf(ticket.getId())};

            c = db.query("ticket", Ticket.getProjection(), where, whereValues, null, null, null);

            if (c != null && c.getCount() > 0) {
                db.update("ticket", ticket.getContentValues(), where, whereValues);
            } else {
                db.insert("ticket", null, ticket.getContentValues());
            }
        } finally {
            if (c != null) {
                c.close();
            }
            db.close();
        }
    }

    /**
     * Returns unpaid tickets (PAYMENT_ID null) whose status is neither INVALIDO nor REPETIDO, by
     * date with the most recent day first. getTicketsInvalid returns the unpaid tickets that do
     * have one of those two statuses.
     */
    public static List<Ticket> getTicketsWithoutPay (){

        List<Ticket> tickets = new ArrayList<>();
        TicketReaderDBHelper mDbHelper = new TicketReaderDBHelper(ApplicationConfig.getAppContext());
        SQLiteDatabase db = mDbHelper.getReadableDatabase();

        String where = "PAYMENT_ID is null AND STATUS NOT IN (?,?)";
        // Status codes are turned into text with String.valueOf so they can be bound as selection
        // arguments.
        String[] whereValues = {String.valueOf(StatusTicket.INVALIDO.getStatusCode()), String.valueOf(StatusTicket.REPETIDO.getStatusCode())};

        String sortOrder = " date(DATE) desc";

        Cursor c = null;
        try{
            c = db.query("ticket", Ticket.getProjection(), where,
                    whereValues, null, null, sortOrder);

            if (c != null && c.getCount() > 0 ){
                while (c!= null && c.moveToNext()){
                    tickets.add(new Ticket(c));
                }
            }
        } catch (Exception e){
            Buzlog.e (TAG, e.getMessage());
            e.printStackTrace();
        } finally {
            if (c != null )
                c.close();
            mDbHelper.close();
            db.close();
        }
        return tickets;
    }

    /**
     * Returns unpaid tickets whose status is INVALIDO or REPETIDO, by date with the most recent
     * day first. The list is empty when there are none.
     */
    public static List<Ticket> getTicketsInvalid (){

        List<Ticket> ticketsInvalid = new ArrayList<>();
        TicketReaderDBHelper mDbHelper = new TicketReaderDBHelper(ApplicationConfig.getAppContext());
        SQLiteDatabase db = mDbHelper.getReadableDatabase();

        String where = "PAYMENT_ID is null AND STATUS IN (?,?)";
        String[] whereValues = {String.valueOf(StatusTicket.INVALIDO.getStatusCode()), String.valueOf(StatusTicket.REPETIDO.getStatusCode())};

        String sortOrder = " date(DATE) desc";

        Cursor c = null;
        try{
            c = db.query("ticket", Ticket.getProjection(), where,
                    whereValues, null, null, sortOrder);

            if (c != null && c.getCount() > 0 ){
                while (c!= null && c.moveToNext()){
                    ticketsInvalid.add(new Ticket(c));
                }
            }
        } catch (Exception e){
            Buzlog.e (TAG, e.getMessage());
            e.printStackTrace();
        } finally {
            if (c != null )
                c.close();
            mDbHelper.close();
            db.close();
        }
        return ticketsInvalid;
    }

    /**
     * Returns the tickets attached to one pay through PAYMENT_ID, by date with the most recent day
     * first.
     */
    public static List<Ticket> getTicketsByPay(int paymentId){
        List<Ticket> tickets = new ArrayList<>();
        TicketReaderDBHelper mDbHelper = new TicketReaderDBHelper(ApplicationConfig.getAppContext());
        SQLiteDatabase db = mDbHelper.getReadableDatabase();

        String where = "PAYMENT_ID = ?";
        String[] whereValues = {String.valueOf(paymentId)};
        String sortOrder = " date(DATE) desc";

        Cursor c = null;
        try{
            c = db.query("ticket", Ticket.getProjection(), where,
                    whereValues, null, null, sortOrder);

            if (c != null && c.getCount() > 0 ){
                while (c!= null && c.moveToNext()){
                    tickets.add(new Ticket(c));
                }
            }
        } catch (Exception e){
            Buzlog.e (TAG, e.getMessage());
            e.printStackTrace();
        } finally {
            if (c != null )
                c.close();
            mDbHelper.close();
            db.close();
        }
        return tickets;
    }

    /**
     * Sums the amounts of unpaid tickets whose status is NUEVO, PENDIENTE_MENTA, PENDIENTE_USUARIO
     * or CORRECTO. Returns 0 when no ticket matches.
     */
    public static double getTicketsPendingAmount (){
        double amount = 0;
        TicketReaderDBHelper mDbHelper = new TicketReaderDBHelper(ApplicationConfig.getAppContext());
        SQLiteDatabase db = mDbHelper.getReadableDatabase();

        String where = "STATUS in (?,?,?,?) AND PAYMENT_ID is null ";
        String[] whereValues = {String.valueOf(StatusTicket.NUEVO.getStatusCode()),
                String.valueOf(StatusTicket.PENDIENTE_MENTA.getStatusCode()),
                String.valueOf(StatusTicket.PENDIENTE_USUARIO.getStatusCode()),
                String.valueOf(StatusTicket.CORRECTO.getStatusCode())};
        String sortOrder = " date(DATE) desc";

        Cursor c = null;
        try{
            c = db.query("ticket", Ticket.getProjection(), where,
                    whereValues, null, null, sortOrder);

            if (c != null && c.getCount() > 0 ){
                while (c!= null && c.moveToNext()){
                    // The full ticket is built from the row so that its amount can be read through
                    // getAmount.
                    Ticket ticket = new Ticket(c);
                    // Amount is stored as text and parsed row by row. A value that does not parse,
                    // or a null one, is logged and left out; the other rows still count. Example:
                    // "2.50", null and "1.25" give 3.75.
                    try {
                        amount += Double.parseDouble(ticket.getAmount());
                    } catch (NullPointerException | NumberFormatException e) {
                        Buzlog.e (TAG, e.getMessage());
                    }
                }
            }
        } catch (Exception e){
            Buzlog.e (TAG, e.getMessage());
            e.printStackTrace();
        } finally {
            if (c != null )
                c.close();
            mDbHelper.close();
            db.close();
        }
        return amount;
    }

    /**
     * Returns every ticket, by date with the most recent day first.
     */
    public static List<Ticket> getTickets() {
        List<Ticket> tickets = new ArrayList<>();
        TicketReaderDBHelper mDbHelper = new TicketReaderDBHelper(ApplicationConfig.getAppContext());
        SQLiteDatabase db = mDbHelper.getReadableDatabase();

        String where = null;
        String[] whereValues = {};
        String sortOrder = " date(DATE) desc";

        Cursor c = null;
        try{
            c = db.query("ticket", Ticket.getProjection(), where,
                    whereValues, null, null, sortOrder);

            if (c != null && c.getCount() > 0 ){
                while (c!= null && c.moveToNext()){
                    tickets.add(new Ticket(c));
                }
            }
        } catch (Exception e){
            Buzlog.e (TAG, e.getMessage());
            e.printStackTrace();
        } finally {
            if (c != null )
                c.close();
            mDbHelper.close();
            db.close();
        }
        return tickets;
    }

    /**
     * Returns the ticket with the given ID_TICKET, built from the first matching row, or null when
     * none matches or the read fails.
     */
    public static Ticket getTicket (int idTicket){
        Ticket ticket = null;
        TicketReaderDBHelper mDbHelper = new TicketReaderDBHelper(ApplicationConfig.getAppContext());
        SQLiteDatabase db = mDbHelper.getReadableDatabase();

        String where = "ID_TICKET = ?";
        String[] whereValues = {String.valueOf(idTicket)};
        String sortOrder = null;

        Cursor c = null;
        try{
            c = db.query("ticket", Ticket.getProjection(), where,
                    whereValues, null, null, sortOrder);

            if (c != null && c.getCount() > 0 ){
                if (c != null && c.moveToNext()){
                    ticket = new Ticket(c);
                }
            }
        } catch (Exception e){
            Buzlog.e (TAG, e.getMessage());
            e.printStackTrace();
        } finally {
            if (c != null )
                c.close();
            mDbHelper.close();
            db.close();
        }
        return ticket;
    }


/*
    *
    *   Aux
    *
    */


    public static String[] getStringArray(ArrayList<?> arr) {
        // Copies the list into a String array for use as selection arguments; a null list gives
        // null. A non-String element makes toArray throw ArrayStoreException.
        return arr != null ? arr.toArray(new String[arr.size()]) : null;
    }

    // Builds "?,?,...,?" with one placeholder per selection argument
    public static String getPlacesHolder(int size){
        String placesHolder = "";
        // Adds a comma before every placeholder except the first. For example, size 3 grows "?" to
        // "?,?" and then to "?,?,?", while a size of 0 or less skips the loop.
        for(int i = 0; i < size; i++){
            if (i > 0){
                placesHolder = placesHolder.concat(",");
            }
            placesHolder = placesHolder.concat("?");
        }
        return placesHolder;
    }
}
