/*
 * Base activity for the screens. It locks orientation to sensor portrait on creation and supplies
 * the context, activity, class-based launch and back methods that subclasses implementing the view
 * contract rely on.
 */
package com.brisatro.mentastudio.app.usescases.general;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.app.AppCompatActivity;

import com.brisatro.mentastudio.app.navigation.NavigationController;

public abstract class ActivityGlobalAbstract extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
    }

    public Context getContext() {
        return this;
    }

    /**
     * AppCompatActivity is a FragmentActivity, so this covariant return satisfies the contract's
     * getActivity.
     */
    public AppCompatActivity getActivity() {
        return this;
    }

    public void startActivity(@NonNull Class<?> activity, @Nullable Bundle extras, boolean isFinish, boolean clearStackHistory,
                              @Nullable ActivityOptionsCompat options) {
        NavigationController.startActivity(this, activity, extras, isFinish, clearStackHistory, options);
    }

    public void back() {
        // Finishes the activity; the edit-profile OK button reaches this through its presenter.
        finish();
    }
}
