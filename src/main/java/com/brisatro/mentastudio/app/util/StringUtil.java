package com.brisatro.mentastudio.app.util;

public class StringUtil {

    /**
     * True for null or empty text. The text "null" is not treated as null.
     */
    public static boolean isNull(String value) {
        return value == null || value.isEmpty();
    }
}
