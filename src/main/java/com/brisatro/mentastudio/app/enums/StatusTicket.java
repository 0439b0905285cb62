/*
 * Ticket review states with numeric codes 0 to 5, equal to their declaration order.
 */
package com.brisatro.mentastudio.app.enums;

public enum StatusTicket {

    NUEVO(0),
    PENDIENTE_USUARIO(1),
    PENDIENTE_MENTA(2),
    CORRECTO(3),
    INVALIDO(4),
    REPETIDO(5);

    private int statusCode;

    StatusTicket(int code){
        statusCode = code;
    }

    public int getStatusCode(){return statusCode;}

}
