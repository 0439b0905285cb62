/*
 * Declares the base contracts shared by the screens: presenters handle navigation-menu selections,
 * and views expose their context, host activity, activity launching and back navigation.
 */
package com.brisatro.mentastudio.app.usescases.general;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;

public class AbstractActivityContracts {

    public interface Presenter {

        boolean onNavigationItemSelected(MenuItem item);

    }

    public interface View {
        Context getContext();

        FragmentActivity getActivity();

        void startActivity(@NonNull Class<?> activity, @Nullable Bundle extras, boolean isFinish, boolean clearStackHistory, @Nullable ActivityOptionsCompat options);

        /**
         * Subclasses of ActivityGlobalAbstract get these two from Activity itself.
         */
        void startActivity(Intent intent);

        void startActivityForResult(Intent intent, int requestCode);

        void back();
    }

}
