/*
 * Intent extra key under which WebviewActivity reads its URL.
 */
package com.brisatro.mentastudio.app.util;

public class Constants {
    public static final String BUNDLE_URL = "URL";

}
