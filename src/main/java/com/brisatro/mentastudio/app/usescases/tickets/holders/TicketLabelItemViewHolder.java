/*
 * Fills the cashback label row of a ticket, choosing the label, date and amount from the ticket's
 * payment status and ticket status. When the payment is requested or paid and its Pay is found in
 * Data by payment id, the label becomes a fixed text and the date becomes the pay's request date.
 * After that, an INVALIDO ticket overrides the label with the invalid text and hides the date and
 * amount. Any other ticket has both made visible and its amount rebuilt.
 */
package com.brisatro.mentastudio.app.usescases.tickets.holders;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.View;

import com.brisatro.mentastudio.app.R;
import com.brisatro.mentastudio.app.application.ApplicationConfig;
import com.brisatro.mentastudio.app.data.Data;
import com.brisatro.mentastudio.app.databinding.ItemTicketCashbackLabelBinding;
import com.brisatro.mentastudio.app.enums.StatusPayment;
import com.brisatro.mentastudio.app.enums.StatusTicket;
import com.brisatro.mentastudio.app.model.Pay;
import com.brisatro.mentastudio.app.model.Ticket;
import com.brisatro.mentastudio.app.util.DateUtil;
import com.brisatro.mentastudio.app.util.StringUtil;

public class TicketLabelItemViewHolder extends RecyclerView.ViewHolder {

    ItemTicketCashbackLabelBinding binding;
    public TicketLabelItemViewHolder(ItemTicketCashbackLabelBinding itemView) {
        super(itemView.getRoot());
        binding=itemView;
        // The fonts are set once per holder because they never vary with the ticket.
        Typeface typeface = Typeface.createFromAsset(ApplicationConfig.getAppContext().getAssets(), "SourceSansPro-Regular.ttf");
        binding.ticketLabel.setTypeface(typeface);
        binding.ticketLabelDate.setTypeface(typeface);
        binding.ticketLabelAmount.setTypeface(typeface);
    }

    public void setTicket(Ticket ticket){
        // This default label remains when neither payment branch matches and the ticket is not
        // invalid.
        binding.ticketLabel.setText(Html.fromHtml(ApplicationConfig.getAppContext().getString(R.string.ticket_cashback_label)));
        // A reused row keeps no earlier ticket's date.
        binding.ticketLabelDate.setText("");

        // Without a payment status, both payment branches are skipped and the row keeps the
        // default label and an empty date.
        if (ticket.getPaymentStatus()!=null){
            if (ticket.getPaymentStatus() == StatusPayment.PEDIDO.getStatusCode()){
                // The Pay is looked up in local storage by payment id. If it is not there, the
                // requested state is not shown.
                Pay pay = Data.getPay(ticket.getPaymentId());
                if (pay!=null){
                    binding.ticketLabel.setText("Reembolso solicitado");
                    binding.ticketLabelDate.setText(DateUtil.fromDateToString(pay.getPayRequestDate(),"dd 'de' MMMM 'de' yyyy"));
                    Spanned  info = Html.fromHtml(ApplicationConfig.getAppContext().getString(R.string.ticket_amount_euros,ticket.getAmount()).toUpperCase());
                    SpannableString amountText=  new SpannableString(info);
                    amountText.setSpan(new RelativeSizeSpan(0.6f), StringUtil.isNull(ticket.getAmount())?0:ticket.getAmount().length(), info.length(), 0);
                    binding.ticketLabelAmount.setText(amountText);
                }
            }

            // This is a separate check; it can match only when the paid code differs from the
            // requested code.
            if (ticket.getPaymentStatus() == StatusPayment.PAGADO.getStatusCode()){
                Pay pay = Data.getPay(ticket.getPaymentId());
                if (pay!=null){
                    binding.ticketLabel.setText("Reembolso pagado");
                    // The paid state shows the pay's request date, the same field used for the
                    // requested state.
                    binding.ticketLabelDate.setText(DateUtil.fromDateToString(pay.getPayRequestDate(),"dd 'de' MMMM 'de' yyyy"));
                    Spanned  info = Html.fromHtml(ApplicationConfig.getAppContext().getString(R.string.ticket_amount_euros,ticket.getAmount()).toUpperCase());
                    SpannableString amountText=  new SpannableString(info);
                    amountText.setSpan(new RelativeSizeSpan(0.6f), StringUtil.isNull(ticket.getAmount())?0:ticket.getAmount().length(), info.length(), 0);
                    binding.ticketLabelAmount.setText(amountText);
                }
            }

        }



        // An invalid ticket takes precedence over any label set by the payment branches above.
        if (ticket.getStatus()!=null&&ticket.getStatus().getStatusCode()== StatusTicket.INVALIDO.getStatusCode()){
            binding.ticketLabel.setText(Html.fromHtml(ApplicationConfig.getAppContext().getString(R.string.ticket_cashback_label_invalid)));
            binding.ticketLabelDate.setVisibility(View.GONE);
            binding.ticketLabelAmount.setVisibility(View.GONE);
        }else{
            // Visibility is restored explicitly because a recycled row may have been hidden while
            // it showed an invalid ticket.
            binding.ticketLabelDate.setVisibility(View.VISIBLE);
            binding.ticketLabelAmount.setVisibility(View.VISIBLE);
            Spanned  info = Html.fromHtml(ApplicationConfig.getAppContext().getString(R.string.ticket_amount_euros,ticket.getAmount()).toUpperCase());
            SpannableString amountText=  new SpannableString(info);
            // This runs for every ticket that is not invalid, so this formatting is what stays on
            // screen. It shrinks the text after the amount to 60%, just as the other rows do.
            amountText.setSpan(new RelativeSizeSpan(0.6f), StringUtil.isNull(ticket.getAmount())?0:ticket.getAmount().length(), info.length(), 0);
            binding.ticketLabelAmount.setText(amountText);
        }

    }
}
