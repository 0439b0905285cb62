/*
 * Groups the app's callback interfaces as nested types of one holder class, so implementers refer
 * to them as CommonInterfaces.Login and so on. Most declare a single method that hands back its
 * result as one String. CheckEmail, ForgotPassword and UpdatePassword report a boolean status
 * instead, Products also passes the Market the result belongs to, and Camera signals completion
 * with no argument. DialogInterface is the only one that declares two methods, one for each dialog
 * button.
 */
package com.brisatro.mentastudio.app.interfaces;

import com.brisatro.mentastudio.app.dialog.CustomMessageDialogFragment;
import com.brisatro.mentastudio.app.enums.DialogType;
import com.brisatro.mentastudio.app.model.Market;

public class CommonInterfaces {

    public interface DialogListInterface {
        /**
         * Passes the selected element's text and id along with the DialogType of the list it came
         * from.
         */
        void onItemClick(String elemento, int id,  DialogType option);
    }
    public interface DialogInterface {
        /**
         * Both handlers receive the CustomMessageDialogFragment that raised the click.
         */
        void onDialogPositiveClick(CustomMessageDialogFragment dialogFragment);
        void onDialogNegativeClick(CustomMessageDialogFragment dialogFragment);
    }
    public interface DatePickerInterface {
        /**
         * The date and time callbacks carry a String tag alongside the picked values.
         */
        void setDateSet(int year, int monthOfYear, int dayOfMonth, String tag);
    }
    public interface TimePickerInterface {
        void setTimeSet(int hourOfDay, int minute, String tag);
    }
    public interface CurrentUser {
        void onCurrentDone(String user);
    }
    public interface Login {
        void onLoginDone(String user);
    }
    public interface CheckEmail {
        void onCheckEmailDone(boolean status);
    }
    public interface Register {
        void onRegisterDone(String user);
    }
    public interface UpdateUser {
        void onUpdateUser(String msg);
    }
    public interface Markets {
        void onGetMarketsDone(String markets);
    }
    public interface Products {
        void onGetProductsDone(String products, Market market);
    }
    public interface ForgotPassword {
        void onForgotDone(boolean status);
    }
    public interface UpdatePassword {
        void onUpdateForgotPassword(boolean status);
    }
    public interface Supermarkets {
        void onSupermarketsDone(String supermarkets);
    }
    public interface Camera {
        void onFinishCamera();
    }
    public interface TicketUpload {
        void onTicketUpload(String result);
    }
    public interface Tags {
        void onTagsDone(String tags);
    }
    public interface GetTickets {
        void onGetTicketsDone(String tickets);
    }
    public interface Issues {
        void onIssueSendDone(String issues);
    }
    public interface TicketCorrect {
        void onTicketCorrect(String result);
    }
    public interface RequieredPayment {
        void onRequieredPaymentDone(String result);
    }
    public interface Wallet {
        void onWalletDone(String result);
    }
    public interface WalletTransactions {
        void onWalletTransactionsDone(String result);
    }
    public interface Pays {
        void onPaysDone(String result);
    }
    public interface Paypal {
        void onPaypalDone(String result);
    }
}
