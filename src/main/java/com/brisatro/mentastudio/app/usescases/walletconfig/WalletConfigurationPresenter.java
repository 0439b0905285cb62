/*
 * Keeps the chosen payout method in an observable, seeded from the stored PAYBYPAYPAL flag. Save
 * checks the three bank fields and sends them. Back checks the fields of the selected method, then
 * stores the flag, refreshes the profile fragment and sends the matching update. It closes the
 * screen from the request callback, or at once if the check fails. Both paths write into the
 * shared current user object before the request is made.
 */
package com.brisatro.mentastudio.app.usescases.walletconfig;

import android.databinding.ObservableInt;
import android.util.Log;
import android.widget.Toast;

import com.brisatro.mentastudio.app.application.ApplicationConfig;
import com.brisatro.mentastudio.app.data.Data;
import com.brisatro.mentastudio.app.model.User;
import com.brisatro.mentastudio.app.server.RestApiImplementation.UserRestUtil;
import com.brisatro.mentastudio.app.usescases.profile.ProfileFragment;
import com.brisatro.mentastudio.app.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class WalletConfigurationPresenter implements WalletConfigurationContracts.Presenter{
    private final WalletConfigurationContracts.View view;
    public final int BANK =0;
    public final int PAYPAL=1;
    /**
     * Holds BANK (0) or PAYPAL (1). The initial 0 is overwritten in the constructor.
     */
    public ObservableInt selectedPaymentMethod = new ObservableInt(0);

    public WalletConfigurationPresenter(WalletConfigurationContracts.View view) {
        this.view = view;
        selectedPaymentMethod.set(ApplicationConfig.getBooleanProperty("PAYBYPAYPAL")?PAYPAL:BANK);
    }

    @Override
    public void setPaymentMethod(boolean isChecked, int method) {
        // Unchecking a control selects the other method: unchecking PAYPAL (1) sets BANK (0), and
        // unchecking any value other than BANK also ends on BANK.
        if (isChecked) selectedPaymentMethod.set(method);
        else selectedPaymentMethod.set(method==BANK?PAYPAL:BANK);
    }

    private boolean validateFields(int method) {
        boolean fieldsOk =true;
        // A method value other than BANK or PAYPAL skips both cases and passes with fieldsOk still
        // true.
        switch (method){
            case BANK:
                // Each call builds a new array from the view, and all three entries must be
                // non-empty.
                fieldsOk =!view.getBankAccount()[0].isEmpty()&&!view.getBankAccount()[1].isEmpty()&&!view.getBankAccount()[2].isEmpty();
                break;
            case PAYPAL:
                fieldsOk =!view.getPaypal().isEmpty();
                break;
        }
        // The toast is shown here, so callers only need to return on false.
        if (!fieldsOk){
            Toast.makeText(view.getContext(),"Es necesario proporcionar los datos", Toast.LENGTH_SHORT).show();
        }
        return fieldsOk;
    }

    @Override
    public void onSaveClicked() {
        // Sends the bank fields whatever method is selected, once all three are filled in. The
        // current user object is changed before the request is made.
        if (!validateFields(BANK)) return;
        User user = ApplicationConfig.getCurrentUser();
        user.setAccount(view.getBankAccount()[0]);
        user.setDni(view.getBankAccount()[1]);
        user.setBanco(view.getBankAccount()[2]);
        new UserRestUtil().updateBankAccount(user, result -> {
            try {
                if (!StringUtil.isNull(result)) {
                    JSONObject json = new JSONObject(result);
                    Data.updateUser(new User(json.getJSONObject("content")));
                }
            } catch (JSONException e) {
                Log.e("Exception", "onBackClick: ",e );
                return;
            }
            // Not shown after a JSON error.
            Toast.makeText(view.getContext(),"Información actualizada!", Toast.LENGTH_SHORT).show();
        });
    }

    @Override
    public void onBackClick() {
        // If the check fails, the outer else closes the screen without storing or sending
        // anything, so empty fields never block leaving.
        if (validateFields(selectedPaymentMethod.get())){
            // The flag is stored and the profile refreshed before any request is sent.
            ApplicationConfig.setBooleanProperty("PAYBYPAYPAL",selectedPaymentMethod.get()==PAYPAL);
            ProfileFragment.getInstance().updateViews();
        if (selectedPaymentMethod.get()==PAYPAL){
            // The result is not inspected: the PayPal email is set on the current user, saved, and
            // the screen closed in every callback.
            new UserRestUtil().updatePaypalMail(view.getPaypal(), result -> {
                ApplicationConfig.getCurrentUser().setEmailPaypal(view.getPaypal());
                Data.updateUser(ApplicationConfig.getCurrentUser());
                view.back();
            });
        }else if (selectedPaymentMethod.get()==BANK){
            User user = ApplicationConfig.getCurrentUser();
            user.setAccount(view.getBankAccount()[0]);
            user.setDni(view.getBankAccount()[1]);
            user.setBanco(view.getBankAccount()[2]);
            new UserRestUtil().updateBankAccount(user, result -> {
                try {
                    // A null result skips the user update, but the screen still closes.
                    if (!StringUtil.isNull(result)) {
                        JSONObject json = new JSONObject(result);
                        Data.updateUser(new User(json.getJSONObject("content")));
                    }
                } catch (JSONException e) {
                    Log.e("Exception", "onBackClick: ",e );
                }
                // Unlike onSaveClicked, this runs after a JSON error too, so every callback closes
                // the screen.
                view.back();
            });
        }

        }else view.back();
    }
}
