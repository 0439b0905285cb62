/*
 * Loads typefaces from the app's assets and caches them by filename. The single instance is
 * created on the first getInstance call with the application context, so the passed Activity
 * context is not kept. The cache map is static and shared.
 */
package com.brisatro.mentastudio.app.util;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

public class FontCache {
    private static FontCache instance;
    private Context mContext;
    private static Map<String, Typeface> cache = new HashMap<String, Typeface>();

    public static FontCache getInstance(Context context) {
        if (instance == null) {
            instance = new FontCache(context.getApplicationContext());
        }
        return instance;
    }

    private FontCache(Context context) {
        this.mContext = context;
    }

    public Typeface get(String fontFilename) {
        // A filename is loaded from assets only on its first request; later calls reuse the same
        // Typeface.
        if (cache.containsKey(fontFilename))
            return cache.get(fontFilename);
        else {
            Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), fontFilename);
            cache.put(fontFilename, typeface);
            return typeface;
        }
    }


}
