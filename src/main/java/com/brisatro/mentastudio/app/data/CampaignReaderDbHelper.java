package com.brisatro.mentastudio.app.data;

import android.content.Context;

/**
 * Opens the app database for the table campaign; the schema is in ReaderDbHelper.
 */
public class CampaignReaderDbHelper extends ReaderDbHelper {

    public CampaignReaderDbHelper(Context context) {
        super(context);
    }
}
