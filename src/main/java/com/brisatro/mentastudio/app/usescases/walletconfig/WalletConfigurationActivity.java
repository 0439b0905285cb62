/*
 * Screen where the user enters bank or PayPal payout details. It binds its layout to a new
 * presenter and to the current user, and it gives the presenter the text typed into the bound
 * fields. Back presses go to the presenter, which decides whether and when the screen closes.
 */
package com.brisatro.mentastudio.app.usescases.walletconfig;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.brisatro.mentastudio.app.R;
import com.brisatro.mentastudio.app.application.ApplicationConfig;
import com.brisatro.mentastudio.app.databinding.FragmentWalletConfigurationBinding;
import com.brisatro.mentastudio.app.usescases.general.ActivityGlobalAbstract;

public class WalletConfigurationActivity extends ActivityGlobalAbstract implements WalletConfigurationContracts.View{
    FragmentWalletConfigurationBinding binding;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.fragment_wallet_configuration);
        binding.setPresenter(new WalletConfigurationPresenter(this));
        binding.setUser(ApplicationConfig.getCurrentUser());
    }

    @Override
    public String[] getBankAccount() {
        // The order is fixed: 0 is bankAccount, 1 is nif and 2 is bankName. The presenter reads
        // these indices to fill account, dni and banco.
        return new String[]{
                binding.bankAccount.getText().toString(),
                binding.nif.getText().toString(),
                binding.bankName.getText().toString()
        };
    }

    @Override
    public String getPaypal() {
        return binding.paypalMail.getText().toString();
    }

    @Override
    public void onBackPressed() {
        // This does not call super, so the screen closes only when the presenter calls
        // view.back(), either from a request callback or after a failed check.
        binding.getPresenter().onBackClick();
    }
}
