/*
 * Row holder for the ticket list's cashback item. It shows the ticket amount with the trailing
 * text shrunk, and turns a tap on the cashback button into a payment request. The tap first checks
 * the current user's account: without one it shows an error dialog, otherwise a confirm dialog of
 * type ISSUE whose positive answer calls TicketRestUtil.requiredPayment with this holder as
 * callback. The server reply arrives in onRequieredPaymentDone, which either shows the reply's
 * message in an error dialog or stores the returned payment and reloads the tickets. The holder
 * itself listens to every dialog it opens.
 */
package com.brisatro.mentastudio.app.adapter.holder;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brisatro.mentastudio.app.R;
import com.brisatro.mentastudio.app.application.ApplicationConfig;
import com.brisatro.mentastudio.app.data.Data;
import com.brisatro.mentastudio.app.dialog.CustomMessageDialogFragment;
import com.brisatro.mentastudio.app.enums.DialogType;
import com.brisatro.mentastudio.app.fragment.tickets.TicketsFragment;
import com.brisatro.mentastudio.app.interfaces.CommonInterfaces;
import com.brisatro.mentastudio.app.logs.Buzlog;
import com.brisatro.mentastudio.app.model.Pay;
import com.brisatro.mentastudio.app.model.Ticket;
import com.brisatro.mentastudio.app.server.RestApiImplementation.TicketRestUtil;
import com.brisatro.mentastudio.app.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class TicketCasbackItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, CommonInterfaces.DialogInterface, CommonInterfaces.RequieredPayment {

    private static final String TAG = "TicketCasbackItemViewHolder";


    Button cashback;
    TextView labelAmount;
    FragmentManager fm;

    /**
     * The font is applied once here rather than per bind, and only the button, not the whole row,
     * receives taps.
     */
    public TicketCasbackItemViewHolder(View itemView, Button button, TextView labelAmount, FragmentManager fm) {
        super(itemView);

        this.cashback = button;
        this.labelAmount = labelAmount;
        this.fm = fm;

        Typeface custom_font = Typeface.createFromAsset(ApplicationConfig.getAppContext().getAssets(), "SourceSansPro-Regular.ttf");

        cashback.setTypeface(custom_font);
        labelAmount.setTypeface(custom_font);

        cashback.setOnClickListener(this);

    }


    public static TicketCasbackItemViewHolder newInstance(View parent, FragmentManager fm) {

        Button button = (Button) parent.findViewById(R.id.ticket_btn_cashback);
        TextView labelAmount = (TextView) parent.findViewById(R.id.ticket_label_amount);

        return new TicketCasbackItemViewHolder(parent, button, labelAmount, fm);

    }

    public void setTicket(Ticket ticket){

        // The string resource is read as HTML, so any markup it contains styles the text and is
        // not counted in the span's length.
        Spanned spanned = Html.fromHtml(ApplicationConfig.getAppContext().getString(R.string.ticket_amount_euros, ticket.getAmount()));
        SpannableString span = new SpannableString(spanned);
        // Assumes the formatted text begins with the amount. With amount "12,50" (5 chars),
        // everything from index 5 to the end is drawn at 60 percent size. If the amount is longer
        // than the formatted text, setSpan throws.
        span.setSpan(new RelativeSizeSpan(0.6f), ticket.getAmount().length(), spanned.length(), 0);
        labelAmount.setText(span);

    }


    @Override
    public void onClick(View v) {
        // Relies on getCurrentUser returning a user. StringUtil.isNull decides whether the account
        // counts as missing.
        if (StringUtil.isNull(ApplicationConfig.getCurrentUser().getAccount()))
        {
            showBankError();
        }
        else
        {
            CustomMessageDialogFragment newFragment = new CustomMessageDialogFragment();
            Bundle args = new Bundle();

            args.putSerializable("title", ApplicationConfig.getAppContext().getString(R.string.common_message_title));
            args.putSerializable("message", ApplicationConfig.getAppContext().getString(R.string.ticket_cashback_confirm));

            // The cancel button and the ISSUE type mark this as the confirm dialog that
            // onDialogPositiveClick acts on.
            newFragment.setShowCancelButton(true);
            newFragment.setType(DialogType.ISSUE);
            newFragment.setListener(this);
            newFragment.setArguments(args);
            newFragment.show(fm, "");
        }
    }


    @Override
    public void onDialogPositiveClick(CustomMessageDialogFragment dialog) {

        // Only the confirm dialog (ISSUE) asks for the payment; the error dialogs just close.
        // The PAYBYPAYPAL property picks the payment type sent; when it is false, "bank" is sent.
        if (dialog.type != DialogType.ISSUE) {
            return;
        }
        if(ApplicationConfig.getBooleanProperty("PAYBYPAYPAL")){
            requiredPayment("paypal");
        }else {
            requiredPayment("bank");
        }
    }


    @Override
    public void onDialogNegativeClick(CustomMessageDialogFragment dialog) {
    }




    public void requiredPayment(String paymentType) {

        // Creates a new TicketRestUtil for each request; the reply comes back to this holder
        // through onRequieredPaymentDone.
        new TicketRestUtil().requiredPayment(paymentType, this);

    }

    @Override
    public void onRequieredPaymentDone(String response) {

        try {

            JSONObject jsonPay = new JSONObject(response);

            // A status of 0 is treated as failure and its message is shown. Any other status is
            // read as success carrying a content object.
            if (jsonPay.getInt("status") == 0) {

                showError(jsonPay.getString("message"));

            }else {
                Pay pay = new Pay(jsonPay.getJSONObject("content"));

                // Only a payment with a positive id is stored and the tickets list refreshed
                // through its server chain, which brings the tickets into the new payment. A
                // null or zero id is dropped without notice.
                if ((pay.getId() != null) && (pay.getId() > 0)){
                    Data.insertUpdatePay(pay);
                    new TicketRestUtil().getTickets(TicketsFragment.getInstance());
                }
            }


        } catch (JSONException e) {
            // A malformed reply or a missing key is only logged, and the user sees no dialog.
            Buzlog.e(TAG, e.getMessage());
        }

    }


    /**
     * Opened when the current user has no account, so no payment request is made.
     */
    private void showBankError(){

        CustomMessageDialogFragment newFragment = new CustomMessageDialogFragment();
        Bundle args = new Bundle();

        args.putSerializable("title", ApplicationConfig.getAppContext().getString(R.string.common_message_error_title));
        args.putSerializable("message", ApplicationConfig.getAppContext().getString(R.string.ticket_cashback_bank_error));

        newFragment.setListener(this);
        newFragment.setArguments(args);
        newFragment.show(fm, "");

    }


    public void showError(String message){


        CustomMessageDialogFragment newFragment = new CustomMessageDialogFragment();
        Bundle args = new Bundle();

        // A message that StringUtil.isNull flags is replaced by the generic register error text,
        // so the dialog never shows an empty message.
        message = (StringUtil.isNull(message)) ? ApplicationConfig.getAppContext().getString(R.string.register_error_generic) : message;

        args.putSerializable("title", ApplicationConfig.getAppContext().getString(R.string.common_message_error_title));
        args.putSerializable("message", message);

        newFragment.setListener(this);
        newFragment.setArguments(args);
        newFragment.show(fm, "");

    }


}
