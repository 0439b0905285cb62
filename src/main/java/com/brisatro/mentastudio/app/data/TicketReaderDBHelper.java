package com.brisatro.mentastudio.app.data;

import android.content.Context;

/**
 * Opens the app database for the table ticket; the schema is in ReaderDbHelper.
 */
public class TicketReaderDBHelper extends ReaderDbHelper {

    public TicketReaderDBHelper(Context context) {
        super(context);
    }
}
