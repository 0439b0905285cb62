/*
 * Declares the wallet screen's view and presenter contracts: the presenter opens configuration,
 * starts a cash-back request and ends the done state. Router and Interactor declare no methods.
 */
package com.brisatro.mentastudio.app.usescases.wallet;

import com.brisatro.mentastudio.app.usescases.general.AbstractActivityContracts;

/**
 * Contracts : {@link WalletContracts}.
 */
public class WalletContracts {
    interface View extends AbstractActivityContracts.View{
        void updateViews();
        void showCashBackDialog();
        void setPaymentText(int method);
    }
    interface Router {
    }
    interface Presenter {
        void onConfigClick();
        void onGetMoney();
        void done();
    }
    interface Interactor {
    }
}
