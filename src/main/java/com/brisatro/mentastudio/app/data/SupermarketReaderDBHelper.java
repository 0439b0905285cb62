package com.brisatro.mentastudio.app.data;

import android.content.Context;

/**
 * Opens the app database for the table supermarket; the schema is in ReaderDbHelper.
 */
public class SupermarketReaderDBHelper extends ReaderDbHelper {

    public SupermarketReaderDBHelper(Context context) {
        super(context);
    }
}
