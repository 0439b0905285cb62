package com.crashlytics.android;

import android.util.Log;

/**
 * Stand-in for Fabric's Crashlytics crash reporter (com.crashlytics.android:crashlytics), which is
 * not served from Maven Central. Only logException is called by the app; here the exception is
 * written to the device log instead of being sent to a reporting service.
 */
public class Crashlytics {

    private static final String TAG = "Crashlytics";

    public static void logException(Throwable throwable) {
        Log.e(TAG, "logException", throwable);
    }
}
