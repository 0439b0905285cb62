/*
 * Shows the user's wallet and lets them request a payout of the pending amount. Each resume
 * fetches the wallet when a user is signed in, and onWalletDone stores the reply through
 * DataSynchronized and rebinds the layout from Data. Asking for money opens a confirmation when at
 * least 5 is pending. Confirming posts a payment request by PayPal or bank, chosen by a stored
 * flag, and onRequieredPaymentDone then shows either the done panel or an error dialog. A single
 * instance is cached in a static field until the fragment is destroyed.
 */
package com.brisatro.mentastudio.app.usescases.wallet;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brisatro.mentastudio.app.R;
import com.brisatro.mentastudio.app.application.ApplicationConfig;
import com.brisatro.mentastudio.app.data.Data;
import com.brisatro.mentastudio.app.data.DataSynchronized;
import com.brisatro.mentastudio.app.databinding.FragmentWalletBinding;
import com.brisatro.mentastudio.app.dialog.CustomMessageDialogFragment;
import com.brisatro.mentastudio.app.enums.DialogType;
import com.brisatro.mentastudio.app.interfaces.CommonInterfaces;
import com.brisatro.mentastudio.app.server.RestApiImplementation.TicketRestUtil;
import com.brisatro.mentastudio.app.server.RestApiImplementation.WalletRestUtil;
import com.brisatro.mentastudio.app.usescases.general.AbstractFragment;
import com.brisatro.mentastudio.app.usescases.mentamain.MentaMainActivity;
import com.brisatro.mentastudio.app.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wallet fragment: {@link WalletFragment}.
 */
public class WalletFragment extends AbstractFragment implements
        WalletContracts.View, CommonInterfaces.DialogInterface,
        CommonInterfaces.RequieredPayment, CommonInterfaces.Wallet {
    FragmentWalletBinding binding;

    /**
     * Returns the cached fragment, or creates and caches one when none exists. Because onDestroy
     * clears the cache, the next call after destruction builds a fresh fragment.
     */
    public static WalletFragment getInstance() {
        if (instance != null) {
            return instance;
        } else {
            instance = new WalletFragment();
            return instance;
        }
    }
    static WalletFragment instance;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding is assigned before the presenter is built because the WalletPresenter
        // constructor immediately calls setPaymentText, which writes to binding.paymentText.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_wallet, container, false);
        binding.setPresenter(new WalletPresenter(this));
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without a current user, no fetch is made and the bound wallet stays as it was.
        if (ApplicationConfig.getCurrentUser() != null)
            new WalletRestUtil().getWallet(this);
    }

    @Override
    public void setPaymentText(int method) {
        // A method of 0 means bank and any other value means PayPal, which matches
        // WalletPresenter's BANK and PAYPAL constants.
        binding.paymentText.setText(String.format("El ingreso lo tienes configurado\nactualmente en %s.",
                (method == 0 ? "cuenta bancaria" : "paypal")));
    }

    @Override
    public void onDestroy() {
        // Clearing the cache keeps getInstance from handing out a destroyed fragment.
        instance = null;
        super.onDestroy();
    }

    @Override
    public void updateViews() {
        // Shows a thank-you dialog after hiding the progress. The positive button switches the
        // bottom navigation to home, and the negative button only dismisses the dialog.
        CustomMessageDialogFragment newFragment = new CustomMessageDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("title", ApplicationConfig.getAppContext().getString(R.string.common_message_title));
        args.putSerializable("message", "Tu solicitud se ha envidado correctamente.\n¡Muchas gracias");
        newFragment.setShowCancelButton(true);
        newFragment.setType(DialogType.ISSUE);
        newFragment.setListener(new CommonInterfaces.DialogInterface() {
            @Override
            public void onDialogPositiveClick(CustomMessageDialogFragment dialog) {
                // The null check drops a click that arrives after the fragment has left its
                // activity. The cast requires the host to be a MentaMainActivity.
                if (getActivity() != null) {
                    ((MentaMainActivity) getActivity()).binding.bottomNav.setSelectedItemId(R.id.menu_home);
                }
            }

            @Override
            public void onDialogNegativeClick(CustomMessageDialogFragment dialog) {
                dialog.dismiss();
            }
        });
        newFragment.setArguments(args);
        binding.progress.setVisibility(View.GONE);
        newFragment.show(getFragmentManager(), "");
    }


    @Override
    public void showCashBackDialog() {
        // The minimum is 5. For example, 4.99 pending shows the minimum notice, while 5.00 shows
        // the confirmation. A wallet not fetched yet (or whose fetch failed) shows the notice.
        if(binding.getWallet() != null && binding.getWallet().getAmountPendingPay() >= 5){
            CustomMessageDialogFragment newFragment = new CustomMessageDialogFragment();
            Bundle args = new Bundle();
            args.putSerializable("title", ApplicationConfig.getAppContext().getString(R.string.common_message_title));
            args.putSerializable("message", ApplicationConfig.getAppContext().getString(R.string.ticket_cashback_confirm));
            newFragment.setShowCancelButton(true);
            newFragment.setType(DialogType.ISSUE);
            // The fragment itself is the listener, so confirming runs onDialogPositiveClick below
            // and starts the payment request.
            newFragment.setListener(this);
            newFragment.setArguments(args);
            newFragment.show(getFragmentManager(), "");

        }else{
            // This is the below-minimum notice. Both of its buttons only dismiss it.
            CustomMessageDialogFragment newFragment = new CustomMessageDialogFragment();
            Bundle args = new Bundle();
            args.putSerializable("title", ApplicationConfig.getAppContext().getString(R.string.common_message_title));
            args.putSerializable("message", "Necesitas tener al menos 5€ acumulados para solicitar el reembolso");
            newFragment.setShowCancelButton(true);
            newFragment.setType(DialogType.ISSUE);
            newFragment.setListener(new CommonInterfaces.DialogInterface() {
                @Override
                public void onDialogPositiveClick(CustomMessageDialogFragment dialog) {
                    dialog.dismiss();

                }

                @Override
                public void onDialogNegativeClick(CustomMessageDialogFragment dialog) {
                    dialog.dismiss();
                }
            });
            newFragment.setArguments(args);
            newFragment.show(getFragmentManager(), "");
        }

    }


    //////////////////////////////////////////////////////////////////////////////////
    // IMPLEMENTED INTERFACES
    //////////////////////////////////////////////////////////////////////////////////
    @Override
    public void onDialogPositiveClick(CustomMessageDialogFragment dialog) {
        // The PAYBYPAYPAL flag picks "paypal" over "bank". WalletPresenter uses the same flag for
        // the payment text and the selected method.
        if (ApplicationConfig.getBooleanProperty("PAYBYPAYPAL")){
            requiredPayment("paypal");
        }else{
            requiredPayment("bank");
        }
    }

    @Override
    public void onDialogNegativeClick(CustomMessageDialogFragment dialog) {
    }

    public void requiredPayment(String method) {
        // The progress stays visible while the request runs; onRequieredPaymentDone hides it.
        binding.progress.setVisibility(View.VISIBLE);
        // This fragment receives the reply in onRequieredPaymentDone.
        new TicketRestUtil().requiredPayment(method, this);
    }

    /**
     * On success the bottom navigation is hidden and the done panel is shown. WalletPresenter.done
     * brings the navigation back. A refusal (status 0) or no reply shows the error instead, and a
     * reply arriving once the fragment has left its activity is dropped.
     */
    @Override
    public void onRequieredPaymentDone(String result) {
        if (getActivity() == null)
            return;
        // The progress is hidden before parsing, so every outcome clears it.
        binding.progress.setVisibility(View.GONE);
        try {
            JSONObject jsonPay = new JSONObject(result);
            // Only a status of 0 counts as a refusal and shows the server's own message. Any other
            // status is treated as success.
            if (jsonPay.getInt("status") == 0) {
                showError(jsonPay.getString("message"));
                return;
            }
        } catch (JSONException e) {
            showError(null);
            return;
        }
        ((MentaMainActivity) getActivity()).binding.bottomNav.setVisibility(View.GONE);
        binding.done.setVisibility(View.VISIBLE);
    }

    /**
     * Falls back to the generic string when StringUtil.isNull reports the message as absent.
     * Because it hides the progress itself, it is safe to call from any path.
     */
    public void showError(String error) {
        binding.progress.setVisibility(View.GONE);
        CustomMessageDialogFragment newFragment = new CustomMessageDialogFragment();
        Bundle args = new Bundle();
        String message;
        if (!StringUtil.isNull(error)) {
            message = error;
        } else {
            message = ApplicationConfig.getAppContext().getString(R.string.register_error_generic);
        }
        args.putSerializable("title", ApplicationConfig.getAppContext().getString(R.string.common_message_error_title));
        args.putSerializable("message", message);
        newFragment.setArguments(args);
        newFragment.show(getFragmentManager(),"");
    }

    @Override
    public void onWalletDone(String result) {
        // The reply is stored first and the wallet is then read back from Data.
        // executePendingBindings applies the new values at once rather than on the next frame.
        DataSynchronized.updateWallet(result);
        binding.setWallet(Data.getWallet());
        binding.executePendingBindings();
    }
}
