/*
 * Campaign lifecycle states, each with a numeric code equal to its declaration position, 0 to 4.
 */
package com.brisatro.mentastudio.app.enums;

public enum  StatusCampaign {

    CREADA(0),
    INICIADA(1),
    PAUSADA(2),
    CANCELADA(3),
    TERMINADA(4);

    private int statusCode;

    StatusCampaign(int code){
        statusCode = code;
    }

    public int getStatusCode(){return statusCode;}
}
