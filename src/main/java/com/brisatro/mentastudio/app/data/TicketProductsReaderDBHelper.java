package com.brisatro.mentastudio.app.data;

import android.content.Context;

/**
 * Opens the app database for the table ticketProducts; the schema is in ReaderDbHelper.
 */
public class TicketProductsReaderDBHelper extends ReaderDbHelper {

    public TicketProductsReaderDBHelper(Context context) {
        super(context);
    }
}
