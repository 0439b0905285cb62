package com.brisatro.mentastudio.app.data;

import android.content.Context;

/**
 * Opens the app database for the table tags; the schema is in ReaderDbHelper.
 */
public class TagReaderDBHelper extends ReaderDbHelper {

    public TagReaderDBHelper(Context context) {
        super(context);
    }
}
