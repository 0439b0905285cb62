/*
 * Shows the user's tickets as one scrolling list grouped under header rows. Each resume starts a
 * chain of three server calls: tickets, then pays, then wallet transactions. Each callback stores
 * its result through DataSynchronized before it starts the next call. Only after the last callback
 * does setData read the stored data back from Data and rebuild the adapter. A static reference to
 * the most recently resumed instance is kept for getInstance.
 */
package com.brisatro.mentastudio.app.fragment.tickets;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brisatro.mentastudio.app.R;
import com.brisatro.mentastudio.app.adapter.TicketsAdapter;
import com.brisatro.mentastudio.app.data.Data;
import com.brisatro.mentastudio.app.data.DataSynchronized;
import com.brisatro.mentastudio.app.enums.StatusTicket;
import com.brisatro.mentastudio.app.fragment.ParentFragment;
import com.brisatro.mentastudio.app.interfaces.CommonInterfaces;
import com.brisatro.mentastudio.app.interfaces.NavigationInterface;
import com.brisatro.mentastudio.app.model.Pay;
import com.brisatro.mentastudio.app.model.Ticket;
import com.brisatro.mentastudio.app.server.RestApiImplementation.TicketRestUtil;
import com.brisatro.mentastudio.app.server.RestApiImplementation.WalletRestUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class TicketsFragment extends ParentFragment implements View.OnClickListener, CommonInterfaces.GetTickets, CommonInterfaces.Pays, CommonInterfaces.WalletTransactions {

    private static final String TAG = "TicketsFragment";
    /**
     * Set in onResume, so it is null until the first resume. After that it points at the last
     * resumed fragment, because nothing here clears it.
     */
    static TicketsFragment instance;

    RecyclerView mRecyclerView;
    RecyclerView.LayoutManager mLayoutManager;
    TicketsAdapter adapter;
    ImageView camera;
    List<Ticket> tickets;

    public static TicketsFragment getInstance(){
        return instance;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The navigation object comes from the "NAV" argument, so the fragment must be created
        // with arguments holding it. Without arguments getArguments() returns null and this line
        // throws.
        navigation = (NavigationInterface)getArguments().getSerializable("NAV");
        View rootView = inflater.inflate(R.layout.fragment_tickets, container, false);

        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.ticket_recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);

        camera = (ImageView) rootView.findViewById(R.id.ticket_camera);
        camera.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == camera.getId()){
            navigation.initCameraFragment(getFragmentManager());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        instance = this;
        // Refetches on every resume. The list is only rebuilt once the whole chain of callbacks
        // below has finished.
        new TicketRestUtil().getTickets(this);
    }

    @Override
    public void onGetTicketsDone(String result) {
        DataSynchronized.updateTickets(result);
        new WalletRestUtil().getPays(this);
    }

    @Override
    public void onPaysDone(String result) {
            // An "ERROR" result stops the chain here. Wallet transactions are not requested and
            // setData is not called, so the list keeps whatever it showed before.
            if (!Objects.equals(result, "ERROR")) {
                DataSynchronized.updatePays(result);
                new WalletRestUtil().getWalletTransactions(this);
            }
    }

    @Override
    public void onWalletTransactionsDone(String result) {
        DataSynchronized.updateWalletTransations(result);
        setData();
    }

    /**
     * Rebuilds the list from scratch in three sections, each led by a synthetic Ticket used as a
     * header row: unpaid tickets, then one group per pay, then invalid tickets. The unpaid and
     * invalid sections get no header when they are empty, but every pay gets a header even if it
     * has no tickets.
     */
    public void setData() {
        tickets = new ArrayList<>();
        List<Ticket> ticketsPending = Data.getTicketsWithoutPay();
        if (ticketsPending.size() > 0) {
            double amount = Data.getTicketsPendingAmount();

            // The header's two flags are chosen by a threshold of 5 on the pending total. A total
            // of 4.99 gives (true, false), and 5.00 or more gives (false, true).
            Ticket ticket = new Ticket(amount < 5, amount >= 5);

            ticket.setAmount(String.format("%.2f", amount));
            tickets.add(ticket);
            tickets.addAll(ticketsPending);
        }

        List<Pay> pays = Data.getPays();
        for (Pay pay : pays) {
            List<Ticket> items = Data.getTicketsByPay(pay.getId());

            // Sums the pay's tickets from their stored amount strings, so items of 2.50 and 3.25
            // give a header of 5.75. Every amount must parse as a double or this throws
            // NumberFormatException.
            double payAmount = 0;
            for (Ticket item : items) {
                payAmount += Double.parseDouble(item.getAmount());
            }

            Ticket ticket = new Ticket(true, false);
            ticket.setAmount(String.format("%.2f", payAmount));
            ticket.setPaymentStatus(pay.getStatus());
            ticket.setPaymentId(pay.getId());

            tickets.add(ticket);
            tickets.addAll(items);
        }

        List<Ticket> ticketsInvalids = Data.getTicketsInvalid();
        if (ticketsInvalids.size() > 0) {
            Ticket ticket = new Ticket(true, false);
            ticket.setStatus(StatusTicket.INVALIDO);
            tickets.add(ticket);
            tickets.addAll(ticketsInvalids);
        }

        // When all three sections are empty the list is hidden rather than given an empty adapter.
        // Otherwise a new adapter replaces the old one.
        if(tickets.size() > 0){
            mRecyclerView.setVisibility(View.VISIBLE);
            adapter = new TicketsAdapter(tickets, navigation, getFragmentManager());
            mRecyclerView.setAdapter(adapter);
        }else{
            mRecyclerView.setVisibility(View.INVISIBLE);
        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing the menu removes any items the activity added, so this screen shows no options
        // menu entries.
        menu.clear();
    }
}
