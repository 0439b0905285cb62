package com.brisatro.mentastudio.app.usescases.general;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;

import com.brisatro.mentastudio.app.navigation.NavigationController;

/**
 * Base fragment, the twin of ActivityGlobalAbstract. Context, activity and startActivity(Intent)
 * come from the support Fragment; it adds the navigation and back methods of the View contract,
 * acting on the host activity.
 */
public abstract class AbstractFragment extends Fragment {

    public void startActivity(@NonNull Class<?> activity, @Nullable Bundle extras, boolean isFinish, boolean clearStackHistory,
                              @Nullable ActivityOptionsCompat options) {
        NavigationController.startActivity(getActivity(), activity, extras, isFinish, clearStackHistory, options);
    }

    public void back() {
        getActivity().finish();
    }
}
