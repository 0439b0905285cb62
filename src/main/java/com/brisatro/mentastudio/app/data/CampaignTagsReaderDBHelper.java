package com.brisatro.mentastudio.app.data;

import android.content.Context;

/**
 * Opens the app database for the table campaignTags; the schema is in ReaderDbHelper.
 */
public class CampaignTagsReaderDBHelper extends ReaderDbHelper {

    public CampaignTagsReaderDBHelper(Context context) {
        super(context);
    }
}
