/*
 * Payment states with numeric codes 0 to 3, matching their declaration order.
 */
package com.brisatro.mentastudio.app.enums;

public enum  StatusPayment {

    PEDIDO(0),
    PAGADO(1),
    BORRADO(2),
    INVALIDO(3);

    private int statusCode;

    StatusPayment(int code){
        statusCode = code;
    }

    public int getStatusCode(){return statusCode;}
}
