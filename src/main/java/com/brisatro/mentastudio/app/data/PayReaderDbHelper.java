package com.brisatro.mentastudio.app.data;

import android.content.Context;

/**
 * Opens the app database for the table pays; the schema is in ReaderDbHelper.
 */
public class PayReaderDbHelper extends ReaderDbHelper {

    public PayReaderDbHelper(Context context) {
        super(context);
    }
}
