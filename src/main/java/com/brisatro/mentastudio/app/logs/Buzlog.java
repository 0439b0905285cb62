package com.brisatro.mentastudio.app.logs;

import android.util.Log;

/**
 * Static log wrapper over android.util.Log. The message is often an exception's getMessage(),
 * which may be null, so it is logged as the text "null" instead of throwing.
 */
public class Buzlog {

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
