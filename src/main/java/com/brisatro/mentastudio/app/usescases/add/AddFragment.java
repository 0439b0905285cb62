/*
 * Shows the add screen as one shared fragment instance. Each time its view is created, it inflates
 * the layout through data binding and attaches a new presenter.
 */
package com.brisatro.mentastudio.app.usescases.add;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brisatro.mentastudio.app.R;
import com.brisatro.mentastudio.app.databinding.FragmentAddBinding;
import com.brisatro.mentastudio.app.usescases.general.AbstractFragment;

public class AddFragment extends AbstractFragment implements AddContracts.View {

    FragmentAddBinding binding;

    /**
     * Shared instance returned by getInstance. It is created on the first request and reused until
     * the fragment is destroyed.
     */
    static AddFragment instance;

    public static AddFragment getInstance() {
        if (AddFragment.instance != null) {
            return instance;
        }
        AddFragment.instance = new AddFragment();
        return instance;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_add, container, false);
        binding.setPresenter(new AddPresenter(this));
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        // Clearing the instance makes the next getInstance build a new fragment instead of
        // returning this destroyed one.
        instance = null;
        super.onDestroy();
    }
}
