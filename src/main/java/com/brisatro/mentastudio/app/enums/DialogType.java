/*
 * Kinds of dialog, each with its own numeric code. The codes start at 1 and skip 2, so
 * getStatusCode never equals ordinal.
 */
package com.brisatro.mentastudio.app.enums;

import java.io.Serializable;

public enum DialogType implements Serializable{

    ERROR(1),
    MONTH(3),
    DAY(4),
    HOUR(5),
    MINUTE(6),
    CLOSESESSION(7),
    VALUE(8),
    ISSUE(9),
    TICKETCORRECT(10),
    TICKETINVALID(11),
    CASHBACK(12),
    REQUIREDPAYMENT(13),
    CASHBACK_PAYPAL(14),
    CASHBACK_DO_PAYPAL(15);

    private int statusCode;

    DialogType(int code){
        statusCode = code;
    }

    public int getStatusCode(){return statusCode;}

    /**
     * Indexes by ordinal, not code: getList(1) returns MONTH, whose code is 3. Positions outside 0
     * to 13 throw ArrayIndexOutOfBoundsException.
     */
    public  DialogType getList(int position){
        return values()[position];
    }
}
