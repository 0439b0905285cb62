package com.brisatro.mentastudio.app.navigation;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;

/**
 * NavigationController Class : methods and functions to work with navigation between activities
 */
public class NavigationController {


    private NavigationController() {
        /* Cannot be instantiated */
    }

    /**
     * Move to the destination activity, optionally with a transition animation
     */
    public static void startActivity(@NonNull Activity source, Class<?> destination,
                                     Bundle data, boolean finish, boolean clearTask, @Nullable ActivityOptionsCompat optionsCompat) {

        // clearTask replaces every intent flag and makes the destination the only activity in a
        // new task.
        Intent intent = new Intent(source, destination);
        if (clearTask)
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        if (data == null)
            data = new Bundle();
        // The caller's bundle is changed in place, and any value it had under this key is
        // overwritten with the source class name.
        data.putString(NavigationConstants.EXTRA_SOURCE_ACTIVITY, source.getClass().getName());
        intent.putExtras(data);
        if (optionsCompat == null)
            source.startActivity(intent);
        else
            ActivityCompat.startActivity(source, intent, optionsCompat.toBundle());

        // The source is finished only after the start call, so it leaves the back stack once the
        // destination is launched.
        if (finish)
            source.finish();
        // Called after both startActivity and finish so it applies to this transition: an ordinary
        // launch runs without animation, one with options keeps the caller's.
        if (optionsCompat == null)
            source.overridePendingTransition(0, 0);
    }

    /**
     * Move to the destination activity, optionally with a transition animation, expecting a result from it
     */
    public static void startActivityForResult(@NonNull Activity source, Class<?> destination, int request, Bundle data, @Nullable ActivityOptions optionsCompat) {
        Intent intent = new Intent(source, destination);
        if (data == null)
            data = new Bundle();
        data.putString(NavigationConstants.EXTRA_SOURCE_ACTIVITY, source.getClass().getName());
        intent.putExtras(data);
        if (optionsCompat == null)
            source.startActivityForResult(intent, request);
        else
            source.startActivityForResult(intent, request, optionsCompat.toBundle());
    }


    /**
     * Open the app's page in Google Play
     *
     * @param context The context
     */
    public static void goToPlayStore(@NonNull Context context) {
        // No NEW_TASK flag is set, so the context must be an activity. This fallback uses http,
        // not https.
        final String appPackageName = context.getPackageName();
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }


}
