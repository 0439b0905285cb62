/*
 * Maps each Ticket in the list to one of three row types by its header flags and builds the
 * matching holder. The cashback button row is a plain inflated view, while the label and ticket
 * rows use data-bound layouts. One list drives count, type and binding, so header entries are
 * Ticket objects too. The fragment manager goes to the button holder and to navigation when a
 * ticket row is clicked.
 */
package com.brisatro.mentastudio.app.adapter;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brisatro.mentastudio.app.R;
import com.brisatro.mentastudio.app.adapter.holder.TicketCasbackItemViewHolder;
import com.brisatro.mentastudio.app.databinding.ItemTicketBinding;
import com.brisatro.mentastudio.app.databinding.ItemTicketCashbackLabelBinding;
import com.brisatro.mentastudio.app.enums.FragmentType;
import com.brisatro.mentastudio.app.interfaces.NavigationInterface;
import com.brisatro.mentastudio.app.model.Ticket;
import com.brisatro.mentastudio.app.usescases.tickets.holders.TicketItemViewHolder;
import com.brisatro.mentastudio.app.usescases.tickets.holders.TicketLabelItemViewHolder;

import java.util.List;

/**
 * Adapter for the tickets list: header rows (a label, or the cashback button) mixed with ticket
 * rows. A ticket row opens its detail.
 */
public class TicketsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These values only need to be distinct. getItemViewType produces them and both
     * onCreateViewHolder and onBindViewHolder branch on them, so all three must agree.
     */
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_LABEL = 2;
    private static final int TYPE_BUTTON = 3;

    private List<Ticket> mItemList;
    NavigationInterface navigation;
    FragmentManager fm;

    public TicketsAdapter(List<Ticket> itemList, NavigationInterface mNavigation, FragmentManager mFm) {
        mItemList = itemList;
        navigation = mNavigation;
        fm = mFm;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Any type other than button or label falls through to the ticket row.
        if (viewType == TYPE_BUTTON) {
            View v = inflater.inflate(R.layout.item_ticket_cashback_button, parent, false);
            return TicketCasbackItemViewHolder.newInstance(v, fm);
        } else if (viewType == TYPE_LABEL) {
            ItemTicketCashbackLabelBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_ticket_cashback_label, parent, false);
            return new TicketLabelItemViewHolder(binding);
        }
        ItemTicketBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_ticket, parent, false);
        return new TicketItemViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        // Header rows are Ticket objects as well, and each holder's setTicket receives its own
        // entry.
        final Ticket item = mItemList.get(position);
        int type = getItemViewType(position);
        if (type == TYPE_BUTTON) {
            ((TicketCasbackItemViewHolder) viewHolder).setTicket(item);
        } else if (type == TYPE_LABEL) {
            ((TicketLabelItemViewHolder) viewHolder).setTicket(item);
        } else {
            ((TicketItemViewHolder) viewHolder).setTicket(item);
            // Replaces the holder's own click (image toggle): here a ticket opens its detail.
            viewHolder.itemView.setOnClickListener(v -> {
                Bundle args = new Bundle();
                // The ticket travels serialized under the key TICKET. item is final, so the click
                // lambda captures the entry bound at this position.
                args.putSerializable("TICKET", item);
                navigation.openSection(FragmentType.TicketDetail, args, fm);
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of throwing.
        return mItemList == null ? 0 : mItemList.size();
    }

    @Override
    public int getItemViewType(int position) {
        Ticket ticket = mItemList.get(position);
        // The label flag is checked first, so a ticket that claims both flags becomes a label.
        // With neither flag, the entry is an ordinary ticket row.
        return ticket.isHeaderLabel() ? TYPE_LABEL : (ticket.isHeaderButton() ? TYPE_BUTTON : TYPE_ITEM);
    }
}
