/*
 * Contract for the wallet screen: the presenter takes selection, save and back events, and the
 * view exposes the typed bank and PayPal values.
 */
package com.brisatro.mentastudio.app.usescases.walletconfig;

import com.brisatro.mentastudio.app.usescases.general.AbstractActivityContracts;

public class WalletConfigurationContracts{
    interface Presenter{

        void setPaymentMethod(boolean isChecked, int method);

        void onSaveClicked();

        void onBackClick();
    }

    interface View extends AbstractActivityContracts.View{

        String[] getBankAccount();

        String getPaypal();
    }
}
