package com.brisatro.mentastudio.app.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's one SQLite file. Data opens a different helper for each table, so every helper extends
 * this class and whichever opens the file first creates all the tables. Dates are "yyyy-MM-dd"
 * text, so SQLite's date() can order them. PAYMENT_ID stays NULL-able: unpaid means "is null".
 */
public abstract class ReaderDbHelper extends SQLiteOpenHelper {

    public static final int DATABASE_VERSION = 1;
    public static final String DATABASE_NAME = "Menta.db";

    private static final String[] TABLES = {
            "usuario (ID TEXT, NAME TEXT, SURNAME TEXT, EMAIL TEXT, ITPASSWORD TEXT, BIRTHATE TEXT, SEX TEXT, "
                    + "BANKNAME TEXT, DNI TEXT, BANKACCOUNT TEXT, active INTEGER, CP TEXT, regAppId TEXT, EMAIL_PAYPAL TEXT)",
            "wallet (ID INTEGER, amount REAL, lastUpdate TEXT, amountPendingPay REAL, amountPaid REAL)",
            "transactions (ID INTEGER, OPERATION INTEGER, PAYMENTID INTEGER, ticketId INTEGER, AMOUNT REAL, MOVEMENTDATE TEXT)",
            "market (ID INTEGER, NAME TEXT, LASTUPDATE TEXT)",
            "ticketProducts (ID_TICKET INTEGER, ID_PRODUCT INTEGER, NAME TEXT, AMOUNT INTEGER)",
            "ticket (ID_TICKET INTEGER, STATUS INTEGER, AMOUNT TEXT, RETAIL TEXT, DATE TEXT, DATE_PURCHASE TEXT, "
                    + "PAYMENT_ID INTEGER, PAYMENT_STATUS INTEGER)",
            "campaignTags (ID_CAMPAING INTEGER, ID_TAG INTEGER)",
            "campaign (ID_PRODUCTO INTEGER, IT_FAVORITO INTEGER, DESCUENTO REAL, FECHA_FIN TEXT, FECHA_INICIO TEXT, "
                    + "DESCRIPCION TEXT, CONDICIONES TEXT, CATEGORY INTEGER, NAME TEXT, FEATURE INTEGER)",
            "supermarket (ID INTEGER, TITLE TEXT)",
            "tags (_id INTEGER, ID INTEGER, NAME TEXT, CATEGORY INTEGER, MENU INTEGER)",
            "pays (ID INTEGER, NAME INTEGER, PAYDATE TEXT, REQUESTDATE TEXT, BANK TEXT, BANKACCOUNT TEXT, "
                    + "OPERATIONID TEXT, AMOUNT REAL, OBSERVATION TEXT)"
    };

    public ReaderDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String table : TABLES) {
            db.execSQL("CREATE TABLE " + table);
        }
    }

    /**
     * The tables only cache what the server holds, so an upgrade drops and recreates them.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (String table : TABLES) {
            db.execSQL("DROP TABLE IF EXISTS " + table.substring(0, table.indexOf(' ')));
        }
        onCreate(db);
    }
}
