package com.brisatro.mentastudio.app.data;

import android.content.Context;

/**
 * Opens the app database for the table market; the schema is in ReaderDbHelper.
 */
public class MarketReaderDbHelper extends ReaderDbHelper {

    public MarketReaderDbHelper(Context context) {
        super(context);
    }
}
