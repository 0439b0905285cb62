package com.brisatro.mentastudio.app.server;

import com.brisatro.mentastudio.app.interfaces.CommonInterfaces;
import com.brisatro.mentastudio.app.model.Issue;
import com.brisatro.mentastudio.app.model.Ticket;

/**
 * Every call returns at once and reports through its callback. In the implementation, uploadTicket
 * sends supermarket as the retailId field and requiredPayment sends paymentType as the type field.
 * Except for uploadTicket, each call needs a current user; getTickets alone handles its absence.
 */
public interface ITicketRestUtil {

    /**
     * This kind of tasks are create a new AsyncTask and launch it at the same time.
     * Using the interface with callbacks then we can implement data usage.
     * */
    public void uploadTicket(String image, int supermarket, final CommonInterfaces.TicketUpload in);

    /**
     * This kind of tasks are create a new AsyncTask and launch it at the same time.
     * Using the interface with callbacks then we can implement data usage.
     * */
    public void getTickets(final CommonInterfaces.GetTickets in);

    /**
     * This kind of tasks are create a new AsyncTask and launch it at the same time.
     * Using the interface with callbacks then we can implement data usage.
     * */
    public void sendIssue(Issue issue, final CommonInterfaces.Issues in);

    /**
     * This kind of tasks are create a new AsyncTask and launch it at the same time.
     * Using the interface with callbacks then we can implement data usage.
     * */
    public void requiredPayment(String paymentType, final CommonInterfaces.RequieredPayment in);

    /**
     * This kind of tasks are create a new AsyncTask and launch it at the same time.
     * Using the interface with callbacks then we can implement data usage.
     * */
    public void sendTicketCorrect(Ticket ticket, final CommonInterfaces.TicketCorrect in);

}
