package com.brisatro.mentastudio.app.data;

import android.content.Context;

/**
 * Opens the app database for the table transactions; the schema is in ReaderDbHelper.
 */
public class WalletTransactionsReaderDbHelper extends ReaderDbHelper {

    public WalletTransactionsReaderDbHelper(Context context) {
        super(context);
    }
}
