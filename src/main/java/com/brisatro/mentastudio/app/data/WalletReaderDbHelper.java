package com.brisatro.mentastudio.app.data;

import android.content.Context;

/**
 * Opens the app database for the table wallet; the schema is in ReaderDbHelper.
 */
public class WalletReaderDbHelper extends ReaderDbHelper {

    public WalletReaderDbHelper(Context context) {
        super(context);
    }
}
