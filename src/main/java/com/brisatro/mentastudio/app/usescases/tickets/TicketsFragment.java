/*
 * Shows the ticket history tab and drives its data refresh. Each onResume starts a chain of REST
 * calls, tickets then pays then wallet transactions, and each callback stores its result through
 * DataSynchronized before starting the next. The last callback calls setData, which reads back
 * from Data and builds one flat list of header and ticket rows for TicketsAdapter. A confirmed
 * cashback dialog requests a payment; a successful reply is stored and the list rebuilt.
 */
package com.brisatro.mentastudio.app.usescases.tickets;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brisatro.mentastudio.app.R;
import com.brisatro.mentastudio.app.application.ApplicationConfig;
import com.brisatro.mentastudio.app.data.Data;
import com.brisatro.mentastudio.app.data.DataSynchronized;
import com.brisatro.mentastudio.app.databinding.FragmentTicketsHistoryBinding;
import com.brisatro.mentastudio.app.dialog.CustomMessageDialogFragment;
import com.brisatro.mentastudio.app.enums.DialogType;
import com.brisatro.mentastudio.app.enums.StatusTicket;
import com.brisatro.mentastudio.app.interfaces.CommonInterfaces;
import com.brisatro.mentastudio.app.logs.Buzlog;
import com.brisatro.mentastudio.app.model.Pay;
import com.brisatro.mentastudio.app.model.Ticket;
import com.brisatro.mentastudio.app.server.RestApiImplementation.TicketRestUtil;
import com.brisatro.mentastudio.app.server.RestApiImplementation.WalletRestUtil;
import com.brisatro.mentastudio.app.usescases.general.AbstractFragment;
import com.brisatro.mentastudio.app.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class TicketsFragment extends AbstractFragment implements TicketsContracts.View, CommonInterfaces.DialogInterface,
        CommonInterfaces.GetTickets, CommonInterfaces.Pays, CommonInterfaces.WalletTransactions,
        CommonInterfaces.RequieredPayment{

    FragmentTicketsHistoryBinding binding;
    static TicketsFragment instance;
    TicketsAdapter adapter;
    List<Ticket> tickets;

    public static TicketsFragment getInstance() {
        return instance != null?instance:(instance = new TicketsFragment());
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The fragment is reused through getInstance, so the binding and its presenter survive
        // view recreation and are inflated only once; later calls return the same root view.
        if (binding == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_tickets_history, container, false);
            binding.setPresenter(new TicketsPresenter(this));
            binding.ticketsRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        }
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to the tab fetches everything again.
        new TicketRestUtil().getTickets(this);
    }

    @Override
    public void onGetTicketsDone(String results) {
        // Stored without any error check, unlike the pays step.
        DataSynchronized.updateTickets(results);
        new WalletRestUtil().getPays(this);
    }

    @Override
    public void onPaysDone(String result) {
        // The literal ERROR ends the chain: wallet transactions are not fetched and setData is not
        // called, so the list keeps its old rows. A null result passes this test.
        if (!Objects.equals(result, "ERROR")) {
            DataSynchronized.updatePays(result);
            new WalletRestUtil().getWalletTransactions(this);
        }
    }

    @Override
    public void onWalletTransactionsDone(String result) {
        // The transactions result is not used; setData rebuilds from what Data holds.
        this.setData();
    }

    public void setData (){
        tickets = new ArrayList<>();
        List<Ticket> ticketsPending = Data.getTicketsWithoutPay();
        if (ticketsPending.size() > 0) {
            double amount = Data.getTicketsPendingAmount();
            // Pending row flags: the first is set when the amount is below 5, the second when it
            // is 5 or more, e.g. 4.99 sets only the first and 5.00 only the second. The amount
            // gets two decimals in the default locale.
            Ticket ticket = new Ticket(amount < 5, amount >= 5);
            ticket.setAmount(String.format("%.2f",amount));
            tickets.add(ticket);
            tickets.addAll(ticketsPending);
        }
        List<Pay> pays = Data.getPays();
        for (Pay pay: pays) {
            List<Ticket> items = Data.getTicketsByPay(pay.getId());
            double itemsAmount = 0.0;
            for (Ticket item: items) {
                itemsAmount += Double.parseDouble(item.getAmount());
            }
            // Every pay gets a header row with its amount, status and id, followed by its tickets,
            // even when it has none.
            Ticket payHeader = new Ticket(true, false);
            payHeader.setAmount(String.format("%.2f",pay.getAmount()));
            payHeader.setPaymentStatus(pay.getStatus());
            payHeader.setPaymentId(pay.getId());
            tickets.add(payHeader);
            tickets.addAll(items);
        }
        List<Ticket> ticketsInvalids = Data.getTicketsInvalid();
        if (ticketsInvalids.size() > 0) {
            // The invalid section's header carries status INVALIDO instead of an amount.
            Ticket ticket = new Ticket(true, false);
            ticket.setStatus(StatusTicket.INVALIDO);
            tickets.add(ticket);
            tickets.addAll(ticketsInvalids);
        }

        // A new adapter is what refreshes the list, and it may drop the first row when that row is
        // a header button. With all three sections empty the placeholder shows and the recycler is
        // hidden but keeps its old adapter.
        if (tickets.size() > 0) {
            binding.emptyTicketsLayout.setVisibility(View.GONE);
            binding.ticketsRecycler.setVisibility(View.VISIBLE);
            adapter = new TicketsAdapter(binding.getPresenter(), tickets);
            binding.ticketsRecycler.setAdapter(adapter);
        } else {
            binding.emptyTicketsLayout.setVisibility(View.VISIBLE);
            binding.ticketsRecycler.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        instance = null;
        super.onDestroy();
    }

    @Override
    public void showCashBackDialog() {
        CustomMessageDialogFragment newFragment = new CustomMessageDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("title", ApplicationConfig.getAppContext().getString(R.string.common_message_title));
        args.putSerializable("message", ApplicationConfig.getAppContext().getString(R.string.ticket_cashback_confirm));

        // This fragment is the listener, and its onDialogPositiveClick requests the payment.
        newFragment.setShowCancelButton(true);
        newFragment.setType(DialogType.ISSUE);
        newFragment.setListener(this);
        newFragment.setArguments(args);
        newFragment.show(getFragmentManager(), "");
    }

    @Override
    public void showBankError() {
        CustomMessageDialogFragment newFragment = new CustomMessageDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("title", ApplicationConfig.getAppContext().getString(R.string.common_message_error_title));
        args.putSerializable("message", ApplicationConfig.getAppContext().getString(R.string.ticket_cashback_bank_error));

        // Shares the listener with the cashback dialog; onDialogPositiveClick ignores which dialog
        // called it.
        newFragment.setListener(this);
        newFragment.setArguments(args);
        newFragment.show(getFragmentManager(), "");
    }


    @Override
    public void onDialogPositiveClick(CustomMessageDialogFragment dialog) {
        // The PAYBYPAYPAL property picks the payment type sent to the server: paypal when true,
        // otherwise bank.
        if (ApplicationConfig.getBooleanProperty("PAYBYPAYPAL")){
            requiredPayment("paypal");
        }else{
            requiredPayment("bank");
        }
    }

    @Override
    public void onDialogNegativeClick(CustomMessageDialogFragment dialog) {

    }

    public void requiredPayment(String paymentType) {
        new TicketRestUtil().requiredPayment(paymentType, this);
    }

    @Override
    public void onRequieredPaymentDone(String result) {
        JSONObject jsonPay = null;
        try {
            jsonPay = new JSONObject(result);
            // Status 0 means failure and the server's message is shown; any other status expects a
            // content object describing the pay.
            if (jsonPay.getInt("status") == 0) {
                this.showError(jsonPay.getString("message"));
            } else {
                Pay pay = new Pay(jsonPay.getJSONObject("content"));
                // Only a pay with a positive id is stored and shown; any other reply is dropped
                // with no message.
                if (pay.getId() != null && pay.getId() > 0) {
                    Data.insertUpdatePay(pay);
                    setData ();
                }
            }
        } catch (JSONException e) {
            // Malformed JSON or a missing key is only logged, and the user sees no dialog.
            Buzlog.e("TAG", e.getMessage());
        }
    }

    public void showError(String error){
        CustomMessageDialogFragment newFragment = new CustomMessageDialogFragment();
        Bundle args = new Bundle();
        // When StringUtil.isNull reports the message missing, the generic registration error text
        // is shown instead.
        if (StringUtil.isNull(error)) error=ApplicationConfig.getAppContext().getString(R.string.register_error_generic);
        args.putSerializable("title", ApplicationConfig.getAppContext().getString(R.string.common_message_error_title));
        args.putSerializable("message", error);

        newFragment.setListener(this);
        newFragment.setArguments(args);
        newFragment.show(getFragmentManager(), "");
    }

}
