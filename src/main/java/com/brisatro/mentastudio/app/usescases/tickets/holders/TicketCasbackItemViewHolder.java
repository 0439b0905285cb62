/*
 * Shows a ticket's amount beside a cashback button and handles the payment request that can follow
 * from it. A tap on the button goes to the presenter's onCashBackDialogClick. The holder is also
 * the listener for message dialogs and for the REST payment callback. A positive dialog click
 * sends a payment request whose type depends on the PAYBYPAYPAL config property. The JSON reply
 * either opens an error dialog or stores a Pay and refreshes the tickets fragment. setTicket must
 * run before the first tap, because it is what supplies the presenter.
 */
package com.brisatro.mentastudio.app.usescases.tickets.holders;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.View;

import com.brisatro.mentastudio.app.R;
import com.brisatro.mentastudio.app.application.ApplicationConfig;
import com.brisatro.mentastudio.app.data.Data;
import com.brisatro.mentastudio.app.databinding.ItemTicketCashbackButtonBinding;
import com.brisatro.mentastudio.app.dialog.CustomMessageDialogFragment;
import com.brisatro.mentastudio.app.fragment.tickets.TicketsFragment;
import com.brisatro.mentastudio.app.interfaces.CommonInterfaces;
import com.brisatro.mentastudio.app.logs.Buzlog;
import com.brisatro.mentastudio.app.model.Pay;
import com.brisatro.mentastudio.app.model.Ticket;
import com.brisatro.mentastudio.app.server.RestApiImplementation.TicketRestUtil;
import com.brisatro.mentastudio.app.usescases.tickets.TicketsPresenter;
import com.brisatro.mentastudio.app.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class TicketCasbackItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,CommonInterfaces.DialogInterface,CommonInterfaces.RequieredPayment {

    private static final String TAG = "TicketCasbackItemViewHolder";
    ItemTicketCashbackButtonBinding binding;
    private TicketsPresenter presenter;

    public TicketCasbackItemViewHolder(ItemTicketCashbackButtonBinding itemView) {
        super(itemView.getRoot());
        binding=itemView;
        // The font is loaded once per holder here, not on every bind, because it is the same for
        // every ticket.
        Typeface typeface = Typeface.createFromAsset(ApplicationConfig.getAppContext().getAssets(), "SourceSansPro-Regular.ttf");
        binding.ticketBtnCashback.setTypeface(typeface);
        binding.ticketLabelAmount.setTypeface(typeface);
        binding.ticketBtnCashback.setOnClickListener(this::onClick);
    }

    public void setTicket(Ticket ticket,TicketsPresenter presenter){
        // onClick dereferences this field, so a tap before the first setTicket call would fail
        // with a null presenter.
        this.presenter=presenter;
        Spanned info = Html.fromHtml(ApplicationConfig.getAppContext().getString(R.string.ticket_amount_euros,ticket.getAmount()));
        SpannableString amountText=  new SpannableString(info);
        // Shrinks everything after the amount to 60%, counting offsets as if the rendered text
        // begins with the amount. For amount "12.50" the span runs from index 5 to the end of the
        // formatted text.
        amountText.setSpan(new RelativeSizeSpan(0.6f), ticket.getAmount().length(), info.length(), 0);
        binding.ticketLabelAmount.setText(amountText);
    }

    @Override
    public void onClick(View v) {
        // The holder does not open the dialog itself; the presenter decides what to show.
        presenter.onCashBackDialogClick();
    }


    @Override
    public void onDialogPositiveClick(CustomMessageDialogFragment dialog) {
        // Only the boolean property decides the type: "paypal" when it is true, "bank" otherwise.
        if (ApplicationConfig.getBooleanProperty("PAYBYPAYPAL")){
            requiredPayment("paypal");
        }else{
            requiredPayment("bank");
        }

    }

    @Override
    public void onDialogNegativeClick(CustomMessageDialogFragment dialog) {
    }

    public void requiredPayment(String paymentType){
        TicketRestUtil ticketRestUtil = new TicketRestUtil();
        // A new TicketRestUtil is made for each request, and this holder is passed as the callback
        // that receives onRequieredPaymentDone.
        ticketRestUtil.requiredPayment(paymentType,this);
    }


    @Override
    public void onRequieredPaymentDone(String result) {
        try {
            JSONObject jsonPay = new JSONObject(result);
            // A status of 0 marks a rejected request, and the server's message goes to showError,
            // which falls back to a generic text when the message is null.
            if (jsonPay.getInt("status")==0){
                showError(jsonPay.getString("message"));
            }else{
                Pay pay = new Pay(jsonPay.getJSONObject("content"));
                // A Pay is stored only when its id is non-null and positive. Otherwise the reply
                // is dropped with no feedback to the user.
                if(pay.getId()!=null&&pay.getId()>0) {
                    Data.insertUpdatePay(pay);
                    // Refreshes the fragment's data so the rows reflect the newly stored pay.
                    TicketsFragment.getInstance().setData();

                }
            }

        } catch (JSONException e) {
            // Parse failures, including a missing "status", "message" or "content" key, are only
            // logged and no dialog is shown.
            Buzlog.e(TAG,e.getMessage());
        }
    }

    private void showBankError(){
        CustomMessageDialogFragment newFragment = new CustomMessageDialogFragment();
        Bundle bundle = new Bundle();
        String title = ApplicationConfig.getAppContext().getString(R.string.common_message_error_title);
        String message = ApplicationConfig.getAppContext().getString(R.string.ticket_cashback_bank_error);
        bundle.putSerializable("title", title);
        bundle.putSerializable("message", message);
        newFragment.setListener(this);
        newFragment.setArguments(bundle);
    }

    public void showError(String message){
        CustomMessageDialogFragment newFragment = new CustomMessageDialogFragment();
        Bundle bundle = new Bundle();
        String messageError = message;
        if (StringUtil.isNull(messageError)){
            messageError = ApplicationConfig.getAppContext().getString(R.string.register_error_generic);
        }

        String title = ApplicationConfig.getAppContext().getString(R.string.common_message_error_title);
        bundle.putSerializable("title", title);
        bundle.putSerializable("message", messageError);
        // This holder is the dialog's listener, and its positive-click handler sends a payment
        // request.
        newFragment.setListener(this);
        newFragment.setArguments(bundle);
        // The row's view context must be a FragmentActivity, or the cast throws. The dialog is
        // shown with an empty tag.
        newFragment.show(((FragmentActivity) binding.getRoot().getContext()).getSupportFragmentManager(), "");

    }
}
