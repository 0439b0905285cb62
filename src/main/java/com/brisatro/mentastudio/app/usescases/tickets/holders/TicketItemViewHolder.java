/*
 * Fills a ticket row with its date, retailer, amount and status label, and colours the amount and
 * sets the icon according to the ticket's status. The amount is shown only when it parses as a
 * positive number, and a CORRECTO ticket replaces it with a three-line cashback caption. A tap on
 * the row toggles an image, which Glide loads from a server URL built from the ticket id. Each
 * bind clears the amount text and the image first, so a recycled row shows nothing from the ticket
 * it held before.
 */
package com.brisatro.mentastudio.app.usescases.tickets.holders;

import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;

import com.brisatro.mentastudio.app.GlideApp;
import com.brisatro.mentastudio.app.R;
import com.brisatro.mentastudio.app.application.ApplicationConfig;
import com.brisatro.mentastudio.app.application.RestApiConfig;
import com.brisatro.mentastudio.app.databinding.ItemTicketBinding;
import com.brisatro.mentastudio.app.model.Ticket;
import com.brisatro.mentastudio.app.util.DateUtil;
import com.brisatro.mentastudio.app.util.StringUtil;

public class TicketItemViewHolder extends RecyclerView.ViewHolder {

    ItemTicketBinding binding;
    Ticket mTicket;

    public TicketItemViewHolder(ItemTicketBinding itemView) {
        super(itemView.getRoot());
        this.binding=itemView;
    }

    public void setTicket(Ticket ticket){
        mTicket=ticket;
        // The label array is indexed by the status code further down, so it needs an entry for
        // every code the status can return.
        String[]  statusLabels = ApplicationConfig.getAppContext().getResources().getStringArray(R.array.ticket_status);

        // The date is formatted with a fixed pattern that has literal "de" separators.
        binding.ticketDate.setText(DateUtil.fromDateToString(mTicket.getDate(), "dd 'de' MMMM 'de' yyyy"));
        binding.ticketSuper.setText(mTicket.getRetail());
        // Cleared first so that a zero or negative amount leaves the field blank rather than
        // showing an earlier row's value.
        binding.ticketAmount.setText("");
        // A dot selects decimal parsing. For example, "12.50" parses as 12.5 and "12" goes through
        // parseInt. An amount that is neither form throws NumberFormatException.
        if (mTicket.getAmount().indexOf(".") != -1) {
            if (Double.parseDouble(mTicket.getAmount()) > 0) {
                // The amount is formatted into the resource string, and the whole result is
                // upper-cased before the HTML is parsed.
                Spanned  info = Html.fromHtml(ApplicationConfig.getAppContext().getString(R.string.ticket_amount_euros,mTicket.getAmount()).toUpperCase());
                SpannableString amountText=  new SpannableString(info);
                amountText.setSpan(new RelativeSizeSpan(0.6f), StringUtil.isNull(mTicket.getAmount())?0:mTicket.getAmount().length(), info.length(), 0);
                      binding.ticketAmount.setText(amountText);
            }
        } else {
            if (Integer.parseInt(mTicket.getAmount()) > 0) {
                Spanned   info = Html.fromHtml(ApplicationConfig.getAppContext().getString(R.string.ticket_amount_euros,mTicket.getAmount()).toUpperCase());
                SpannableString amountText=  new SpannableString(info);
                amountText.setSpan(new RelativeSizeSpan(0.6f), StringUtil.isNull(mTicket.getAmount())?0:mTicket.getAmount().length(), info.length(), 0);
                binding.ticketAmount.setText(amountText);
            }
        }
        binding.ticketStatus.setText(statusLabels[mTicket.getStatus().getStatusCode()]);
        // Only the five statuses listed here change the background and icon; any other status
        // leaves both as they were.
        switch (mTicket.getStatus()) {
            case CORRECTO:
                binding.ticketAmount.setBackgroundColor(ApplicationConfig.getAppContext().getResources().getColor(R.color.ticket_correct));

                // For example, amount "12.50" gives "12.50\nEUROS\nEN CASHBACK", which replaces
                // the spanned amount set above.
                String ticketText = mTicket.getAmount()+"\nEUROS\nEN CASHBACK";

                SpannableStringBuilder spannable= new SpannableStringBuilder(ticketText);
                // The size 9 is in dip because the second argument is true. The span runs from the
                // first "EUROS" to the end, so the amount itself keeps the view's own size.
                spannable.setSpan(
                        new AbsoluteSizeSpan(9, true),
                        ticketText.indexOf("EUROS"), ticketText.length(),
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                binding.ticketAmount.setText(spannable);
                // Correct tickets carry no icon, so any icon left from a recycled row is removed.
                binding.ticketIco.setImageDrawable(null);
                break;
            case INVALIDO:
                binding.ticketAmount.setBackgroundColor(ApplicationConfig.getAppContext().getResources().getColor(R.color.ticket_invalid));
                binding.ticketIco.setImageDrawable(ContextCompat.getDrawable(binding.ticketIco.getContext(), R.drawable.ticket_inv_lido));
                break;
            case NUEVO:
                binding.ticketAmount.setBackgroundColor(ApplicationConfig.getAppContext().getResources().getColor(R.color.ticket_process));
                binding.ticketIco.setImageDrawable(ContextCompat.getDrawable(binding.ticketIco.getContext(), R.drawable.ticket_procesando));
                break;
            // A ticket pending on the platform side looks the same as a new one: the process
            // colour and the processing icon.
            case PENDIENTE_MENTA:
                binding.ticketAmount.setBackgroundColor(ApplicationConfig.getAppContext().getResources().getColor(R.color.ticket_process));
                binding.ticketIco.setImageDrawable(ContextCompat.getDrawable(binding.ticketIco.getContext(), R.drawable.ticket_procesando));
                break;
            case PENDIENTE_USUARIO:
                binding.ticketAmount.setBackgroundColor(ApplicationConfig.getAppContext().getResources().getColor(R.color.ticket_review));
                binding.ticketIco.setImageDrawable(ApplicationConfig.getAppContext().getResources().getDrawable(R.drawable.ticket_necesita_acci_n));
                break;
        }

        // Unlike the other holders, this one creates the typeface on every bind.
        Typeface typeface = Typeface.createFromAsset(ApplicationConfig.getAppContext().getAssets(), "SourceSansPro-Light.ttf");
        binding.ticketAmount.setTypeface(typeface);
        binding.ticketDate.setTypeface(typeface);
        binding.ticketSuper.setTypeface(typeface);
        binding.ticketStatus.setTypeface(typeface);

        // A reused row starts with the image hidden and empty; a tap toggles it, loading it
        // from the server when shown
        GlideApp.with(binding.ticketImage).clear(binding.ticketImage);
        binding.ticketImage.setVisibility(View.GONE);
        // The listener is replaced on each bind, and it reads mTicket at tap time, so it always
        // uses the ticket bound last.
        itemView.setOnClickListener(view -> {
            if (binding.ticketImage.getVisibility()==View.GONE){
                // The RA_TICKETIMAGE path is a format pattern that receives the ticket id. It is
                // appended to the base URL before formatting.
                String url =String.format(RestApiConfig.getBaseUrl() + RestApiConfig.RA_TICKETIMAGE,mTicket.getId());
                GlideApp.with(binding.ticketImage).load(url).into(binding.ticketImage);
                binding.ticketImage.setVisibility(View.VISIBLE);
            }else{
                // Hiding does not clear the loaded image; the clear call at the next bind does
                // that.
                binding.ticketImage.setVisibility(View.GONE);
            }
        });

    }

}
