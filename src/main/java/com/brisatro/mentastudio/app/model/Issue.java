/*
 * Holds a problem description tied to a ticket id; both are set once in the constructor and only
 * read afterwards.
 */
package com.brisatro.mentastudio.app.model;

public class Issue {

    private String description;
    private int idTicket;

    public Issue(int idTicket, String description) {
        this.description = description;
        this.idTicket = idTicket;
    }

    public String getDescription() {
        return description;
    }

    public int getIdTicket() {
        return idTicket;
    }
}
