/*
 * Asset filenames of the fonts, used as keys for FontCache.get.
 */
package com.brisatro.mentastudio.app.util;

public class FontConstants {
    public static final String LIGHT_LT = "SourceSansPro-LightIt.otf";
    public static final String LIGHT = "SourceSansPro-Light.ttf";
    public static final String REGULAR = "SourceSansPro-Regular.ttf";
    public static final String BOLD = "SourceSansPro-Bold.ttf";
    public static final String MENTA = "MentaGlyphos.ttf";
}
