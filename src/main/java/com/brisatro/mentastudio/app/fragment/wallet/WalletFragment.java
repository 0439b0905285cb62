/*
 * Shows the user's wallet balance and lets them ask for a cashback payout by bank or PayPal.
 * onCreateView builds the screen from locally stored wallet data, then onResume asks the server
 * for the wallet, and onWalletDone stores the reply and redraws. A click on the cashback button
 * picks a dialog based on the available amount, the stored PAYBYPAYPAL flag and whether the user
 * has a PayPal email. The dialog callbacks then either request the payment or open the PayPal
 * email screens. A payment that comes back with a positive id is saved locally and the Tickets
 * section opens.
 */
package com.brisatro.mentastudio.app.fragment.wallet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.brisatro.mentastudio.app.R;
import com.brisatro.mentastudio.app.application.ApplicationConfig;
import com.brisatro.mentastudio.app.data.Data;
import com.brisatro.mentastudio.app.data.DataSynchronized;
import com.brisatro.mentastudio.app.dialog.CustomMessageDialogFragment;
import com.brisatro.mentastudio.app.enums.DialogType;
import com.brisatro.mentastudio.app.enums.FragmentType;
import com.brisatro.mentastudio.app.fragment.ParentFragment;
import com.brisatro.mentastudio.app.interfaces.CommonInterfaces;
import com.brisatro.mentastudio.app.interfaces.NavigationInterface;
import com.brisatro.mentastudio.app.logs.Buzlog;
import com.brisatro.mentastudio.app.model.Pay;
import com.brisatro.mentastudio.app.model.Wallet;
import com.brisatro.mentastudio.app.server.RestApiImplementation.TicketRestUtil;
import com.brisatro.mentastudio.app.server.RestApiImplementation.WalletRestUtil;
import com.brisatro.mentastudio.app.util.StringUtil;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragmento del monedero de los usuarios
 */
public class WalletFragment extends ParentFragment implements View.OnClickListener, CommonInterfaces.DialogInterface, CommonInterfaces.RequieredPayment, CommonInterfaces.Wallet {
    public static final String TAG = "WalletFragment";
    /**
     * Botón del monedero.
     */
    Button cashback;

    /**
     * Label donde va el dinero pendiente por abonar.
     */
    TextView amount;

    /**
     * Label donde va el dinero ya abonado.
     */
    TextView amoundPaid;

    /**
     * Contenedor de las etiquetas de cabecera.
     */
    LinearLayout title;

    /**
     * Importe añadible.
     */
    double damount = 0d;

    /**
     * Importe pendiente.
     */
    double damountPending = 0d;

    /**
     * Importe ya abonado
     */
    double damountPaid = 0d;

    /**
     * Toggle / checkbox con el metodo de pago
     */
    Switch mSwitch;

    /**
     * Monedero de usuario. Guardaremos aqui.
     */
    Wallet wallet;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Retrieve the pertinent object
        navigation = (NavigationInterface) getArguments().getSerializable("NAV");

        View rootView = inflater.inflate(R.layout.fragment_wallet_old, container, false);

        // The views are looked up first because setData and cambiarBoton both write to them.
        amount = (TextView)rootView.findViewById(R.id.wallet_tx_amount);
        amoundPaid = (TextView)rootView.findViewById(R.id.wallet_tx_amount_paid);
        cashback = (Button)rootView.findViewById(R.id.wallet_cashback);
        title = (LinearLayout)rootView.findViewById(R.id.wallet_ly_label);
        mSwitch = (Switch) rootView.findViewById(R.id.checkboxPaypal);
        // The stored flag is restored before cambiarBoton registers its listener, so this call
        // does not trigger the listener or write the property back.
        mSwitch.setChecked(ApplicationConfig.getBooleanProperty("PAYBYPAYPAL"));
        title.setVisibility(View.GONE);
        cashback.setOnClickListener(this);
        setData();
        cambiarBoton(rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without a current user no request is made, and the screen keeps the values read from
        // local data.
        if(ApplicationConfig.getCurrentUser() != null){
            new WalletRestUtil().getWallet(this);
        }
    }

    @Override
    public void onWalletDone(String json){
        // Clearing the cached wallet makes setData read it again from Data, so the figures show
        // the reply just stored instead of the copy loaded when the view was created.
        DataSynchronized.updateWallet(json);
        wallet = null;
        setData();
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == cashback.getId()){
            doCashback();
        }
    }

    private void doCashback(){
        // Checks the available amount, not the pending or paid ones. Exactly 5 is accepted. The
        // payout is asked for the current user, so there must be one.
        if (damount >= 5d && ApplicationConfig.getCurrentUser() != null) { // Mínimo 5€ para pedirlos.
            // There are three outcomes. With the flag off, a bank cashback confirmation appears.
            // With it on and no PayPal email, the user is asked whether their account email is
            // also their PayPal one. With a PayPal email already saved, a PayPal cashback
            // confirmation appears. Each dialog gets this fragment as listener and a type that the
            // click callbacks dispatch on.
            if (!ApplicationConfig.getBooleanProperty("PAYBYPAYPAL")) {
                CustomMessageDialogFragment newFragment = new CustomMessageDialogFragment();
                Bundle args = new Bundle();
                args.putSerializable("title", ApplicationConfig.getAppContext().getString(R.string.common_message_title));
                args.putSerializable("message", ApplicationConfig.getAppContext().getString(R.string.ticket_cashback_confirm));
                newFragment.setShowCancelButton(true);
                newFragment.setType(DialogType.CASHBACK);
                newFragment.setListener(this);
                newFragment.setArguments(args);

                newFragment.show(getFragmentManager(), "");
            }else{
                //Comprobar si el mail es proporcionado
                if(StringUtil.isNull(ApplicationConfig.getCurrentUser().getEmailPaypal())) {
                    CustomMessageDialogFragment newFragment = new CustomMessageDialogFragment();
                    Bundle args = new Bundle();
                    args.putSerializable("title", "Importante");
                    args.putSerializable("message", "¿Tu email de Menta y el de Paypal es el mismo?");
                    args.putSerializable("button", "Si");
                    args.putSerializable("defaultButton", "No");

                    newFragment.setShowCancelButton(true);
                    newFragment.setType(DialogType.CASHBACK_PAYPAL);
                    newFragment.setListener(this);
                    newFragment.setArguments(args);
                    newFragment.show(getFragmentManager(), "");

                } else{
                    CustomMessageDialogFragment newFragment = new CustomMessageDialogFragment();
                    Bundle args = new Bundle();
                    args.putSerializable("title", ApplicationConfig.getAppContext().getString(R.string.common_message_title));
                    args.putSerializable("message", ApplicationConfig.getAppContext().getString(R.string.ticket_cashback_paypal_confirm));
                    newFragment.setShowCancelButton(true);
                    newFragment.setType(DialogType.CASHBACK_DO_PAYPAL);
                    newFragment.setListener(this);
                    newFragment.setArguments(args);
                    newFragment.show(getFragmentManager(), "");
                }
            }
        }else{
            // This error dialog gets neither a type nor a listener, so closing it triggers nothing
            // in this fragment.
            CustomMessageDialogFragment newFragment = new CustomMessageDialogFragment();
            Bundle args = new Bundle();
            args.putSerializable("title", ApplicationConfig.getAppContext().getString(R.string.common_message_title));
            args.putSerializable("message", ApplicationConfig.getAppContext().getString(R.string.ticket_cashback_error));
            newFragment.setArguments(args);
            newFragment.show(getFragmentManager(), "");
        }
    }

    private void setData(){

        try {
            // wallet works as a cache: it is read from Data only when null, and onWalletDone nulls
            // it to force a reload. If Data has no wallet, the amounts keep their previous values,
            // which start at zero.
            if(wallet == null){
                wallet = Data.getWallet();
            }

            if(wallet != null){
                // A null amount from the wallet counts as zero.
                damount = wallet.getAmount() != null ? wallet.getAmount() : 0d;
                damountPending = wallet.getAmountPendingPay() != null ? wallet.getAmountPendingPay() : 0d;
                damountPaid = wallet.getAmountPaid() != null ? wallet.getAmountPaid() : 0d;

            }

            // "#0.00" keeps at least one integer digit and exactly two decimals, and the dot is
            // then swapped for a comma. For example, 12.5 becomes "12.50" and then "12,50", and 3
            // becomes "3,00". If the default locale already uses a comma, the replace finds
            // nothing to change.
            DecimalFormat decimal = new DecimalFormat("#0.00");
            String samount = decimal.format(damount).replace(".",",");
            String samountPending = decimal.format(damountPending).replace(".",",");
            String samountPaid = decimal.format(damountPaid).replace(".",",");

            // Both labels use the same ticket_amount string with the formatted value filled in.
            amount.setText(getString(R.string.ticket_amount,samount));
            amoundPaid.setText(getString(R.string.ticket_amount,samountPaid));
        }catch(IllegalStateException e){
            Buzlog.e(TAG, e.getMessage());
        }
    }

    // DialogInterface method
    @Override
    public void onDialogPositiveClick(CustomMessageDialogFragment dialog) {
        // Yes on a confirmation requests the payment with the matching method. Yes to the
        // same-email question opens the verify screen, which is prefilled with the account email.
        if (dialog.type == DialogType.CASHBACK) {
            requiredPayment("bank");
        } else if (dialog.type == DialogType.CASHBACK_DO_PAYPAL) {
            requiredPayment("paypal");
        } else if (dialog.type == DialogType.CASHBACK_PAYPAL) {
            this.navigation.openSection(FragmentType.walletPaypalVerify, null, this.getFragmentManager());
        }

    }

    @Override
    public void onDialogNegativeClick(CustomMessageDialogFragment dialog) {
        // No to the same-email question opens the screen for typing a PayPal email. Negative
        // answers on the other dialogs do nothing.
        if (dialog.type == DialogType.CASHBACK_PAYPAL) {
            this.navigation.openSection(FragmentType.walletPaypalAdd, null, this.getFragmentManager());
        }
    }

    /**
     * The server answer comes back to onRequieredPaymentDone on this fragment.
     */
    public void requiredPayment(String paymentType){
        new TicketRestUtil().requiredPayment(paymentType, this);
    }

    @Override
    public void onRequieredPaymentDone(String json) {
        try {
            JSONObject jsonPay = new JSONObject(json);

            // A status of 0 shows the server's message in an error dialog.
            if(jsonPay.getInt("status") == 0){
                showError(jsonPay.getString("message"));
            }

            // Only a pay with a positive id is stored and leads to the Tickets section. If
            // "content" is missing or is not an object, a JSONException is thrown and only logged.
            Pay pay = new Pay(jsonPay.getJSONObject("content"));
            if(pay.getId() != null && pay.getId() > 0) {
                Data.insertUpdatePay(pay);
                this.navigation.openSection(FragmentType.Tickets, null, this.getFragmentManager());
            }
        }catch (JSONException e){
            Buzlog.e(TAG, e.getMessage());
        }

    }

    private void showBankError(){
        CustomMessageDialogFragment newFragment = new CustomMessageDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("title", ApplicationConfig.getAppContext().getString(R.string.common_message_error_title));
        args.putSerializable("message", ApplicationConfig.getAppContext().getString(R.string.ticket_cashback_bank_error));
        newFragment.setListener(this);
        newFragment.setArguments(args);
        newFragment.show(getFragmentManager(), "");

    }

    /**
     * The dialog has this fragment as listener but no type, so closing it matches none of the
     * dialog branches.
     */
    public void showError(String error){
        CustomMessageDialogFragment newFragment = new CustomMessageDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("title", ApplicationConfig.getAppContext().getString(R.string.common_message_error_title));
        args.putSerializable("message", error);
        newFragment.setListener(this);
        newFragment.setArguments(args);
        newFragment.show(getFragmentManager(), "");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, onCreateOptionsMenu would not be called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing removes items put in the menu earlier, so the wallet screen shows no options.
        menu.clear();
    }

    private void cambiarBoton(View v) {
        // This is the same button as the cashback field, looked up again from the root view and
        // captured by the listener.
        Button mButton = (Button) v.findViewById(R.id.wallet_cashback);

        mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // The flag is saved as soon as the switch changes, so doCashback reads the latest
                // choice and the switch alone decides between bank and PayPal.
                ApplicationConfig.setBooleanProperty("PAYBYPAYPAL", isChecked);
                if (isChecked) {
                    mButton.setText(getResources().getString(R.string.wallet_request_cashback_paypal));
                } else {
                    mButton.setText(getResources().getString(R.string.wallet_request_cashback));
                }
            }
        });
    }
}
