/*
 * Renders the flat row list built by TicketsFragment in a RecyclerView. Each Ticket's flags pick
 * one of three row types: a header label, a cashback button row or a plain ticket.
 * onCreateViewHolder inflates the matching binding and holder, and onBindViewHolder casts to that
 * holder and passes it the ticket, giving the cashback holder the presenter as well.
 */
package com.brisatro.mentastudio.app.usescases.tickets;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.brisatro.mentastudio.app.R;
import com.brisatro.mentastudio.app.databinding.ItemTicketBinding;
import com.brisatro.mentastudio.app.databinding.ItemTicketCashbackButtonBinding;
import com.brisatro.mentastudio.app.databinding.ItemTicketCashbackLabelBinding;
import com.brisatro.mentastudio.app.model.Ticket;
import com.brisatro.mentastudio.app.usescases.tickets.holders.TicketCasbackItemViewHolder;
import com.brisatro.mentastudio.app.usescases.tickets.holders.TicketItemViewHolder;
import com.brisatro.mentastudio.app.usescases.tickets.holders.TicketLabelItemViewHolder;

import java.util.List;

public class TicketsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row type codes returned by getItemViewType; onCreateViewHolder and onBindViewHolder must
     * test the same three values.
     */
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_NORMAL = 2;
    private static final int TYPE_CASHBACK = 3;

    private List<Ticket> mItemList;
    TicketsPresenter presenter;

    public TicketsAdapter(TicketsPresenter presenter, List<Ticket> data) {
        // Reads data.get(0), so the list must be non-empty or this throws
        // IndexOutOfBoundsException. When the first row is a header button it is removed from the
        // caller's own list, which is kept rather than copied, so the caller sees the shorter
        // list.
        if (data.get(0).isHeaderButton())
            data.remove(0);
        this.mItemList = data;
        this.presenter = presenter;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final Ticket item = this.mItemList.get(position);
        if (this.getItemViewType(position) == TYPE_NORMAL)
            ((TicketItemViewHolder) holder).setTicket(item);
        else if (this.getItemViewType(position) == TYPE_HEADER)
            ((TicketLabelItemViewHolder) holder).setTicket(item);
        else if (this.getItemViewType(position) == TYPE_CASHBACK)
            ((TicketCasbackItemViewHolder) holder).setTicket(item,this.presenter);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_NORMAL) {
            ItemTicketBinding itemTicketBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_ticket, parent, false);
            holder = new TicketItemViewHolder(itemTicketBinding);
        } else if (viewType == TYPE_HEADER) {
            ItemTicketCashbackLabelBinding itemTicketLabelBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_ticket_cashback_label, parent, false);
            holder = new TicketLabelItemViewHolder(itemTicketLabelBinding);
        }else if (viewType == TYPE_CASHBACK) {
            ItemTicketCashbackButtonBinding itemTicketButtonBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_ticket_cashback_button, parent, false);
            holder = new TicketCasbackItemViewHolder(itemTicketButtonBinding);
        }
        // Null only for a type other than the three codes, which getItemViewType never returns.
        return holder;
    }

    @Override
    public int getItemCount() {
        return (this.mItemList == null ? 0 : this.mItemList.size());
    }

    @Override
    public int getItemViewType(int position) {
        Ticket ticket = this.mItemList.get(position);
        // The label flag is tested first, so a ticket with both flags set becomes TYPE_HEADER.
        return ticket.isHeaderLabel() ? TYPE_HEADER : (ticket.isHeaderButton()? TYPE_CASHBACK : TYPE_NORMAL);
    }
}
