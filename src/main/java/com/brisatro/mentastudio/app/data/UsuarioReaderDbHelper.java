package com.brisatro.mentastudio.app.data;

import android.content.Context;

/**
 * Opens the app database for the table usuario; the schema is in ReaderDbHelper.
 */
public class UsuarioReaderDbHelper extends ReaderDbHelper {

    public UsuarioReaderDbHelper(Context context) {
        super(context);
    }
}
