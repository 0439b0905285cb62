/*
 * Backs the wallet layout's bindings and clicks. On construction it marks whether the current user
 * has a PayPal email or a bank account on file and picks the payout method from the PAYBYPAYPAL
 * flag, telling the view which text to show. Clicks forward to the view, open the configuration
 * screen or restore the bottom navigation after a payout.
 */
package com.brisatro.mentastudio.app.usescases.wallet;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableInt;
import android.view.View;

import com.brisatro.mentastudio.app.R;
import com.brisatro.mentastudio.app.application.ApplicationConfig;
import com.brisatro.mentastudio.app.usescases.mentamain.MentaMainActivity;
import com.brisatro.mentastudio.app.usescases.walletconfig.WalletConfigurationActivity;

/**
 * Presenter: {@link WalletPresenter}
 */
public class WalletPresenter implements WalletContracts.Presenter {

    final public int BANK = 0;
    final public int PAYPAL = 1;
    public ObservableBoolean isPaymentMethodSet = new ObservableBoolean(false);
    public ObservableInt selectedPaymentMethod = new ObservableInt(0);

    private WalletContracts.View view;

    WalletPresenter(WalletContracts.View view) {
        this.view = view;
        // The flag is true when either value is non-null and non-empty. For example, an empty
        // PayPal email with a non-empty account still gives true.
        isPaymentMethodSet.set(
                (ApplicationConfig.getCurrentUser().getEmailPaypal() != null &&
                        !ApplicationConfig.getCurrentUser().getEmailPaypal().isEmpty()) ||
                        (ApplicationConfig.getCurrentUser().getAccount() != null &&
                                !ApplicationConfig.getCurrentUser().getAccount().isEmpty())
        );
        selectedPaymentMethod.set(ApplicationConfig.getBooleanProperty("PAYBYPAYPAL") ? PAYPAL : BANK);
        view.setPaymentText(ApplicationConfig.getBooleanProperty("PAYBYPAYPAL") ? PAYPAL : BANK);
    }

    @Override
    public void onConfigClick() {
        view.startActivity(WalletConfigurationActivity.class, null, false, false, null);
    }

    @Override
    public void onGetMoney() {
        view.showCashBackDialog();
    }

    @Override
    public void done() {
        ((MentaMainActivity)view.getActivity()).binding.bottomNav.setVisibility(View.VISIBLE);
        ((MentaMainActivity)view.getActivity()).binding.bottomNav.setSelectedItemId(R.id.menu_home);
    }
}
