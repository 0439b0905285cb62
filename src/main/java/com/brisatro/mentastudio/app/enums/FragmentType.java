/*
 * Identifiers for the app's screens, each carrying a code from 0 to 30 that matches its
 * declaration position. Because of this, getList(getType()) returns the same constant.
 */
package com.brisatro.mentastudio.app.enums;

import java.io.Serializable;

// id de los fragmentos.
public enum  FragmentType implements Serializable {

    Campaign(0),
    Tickets(1),
    Help(2),
    Conditions(3),
    Profile(4),
    Bank(5),
    Photo(6),
    CampaignDetail(7),
    Password(8),
    Supermarket(9),
    FortuneCookie(10),
    Camera(11),
    CameraApiOld(12),
    TutorialCamera(13),
    Configuration(14),
    ForgotPassword(15),
    Tutorial(16),
    Contact(17),
    ProfileEdit(18),
    Favorites(19),
    Notifications(20),
    Markets(21),
    Filter(22),
    TicketDetail(23),
    TicketImage(24),
    TicketReview(25),
    PreviewPhoto(26),
    Wallet(27),
    Valorar(28),
    walletPaypalAdd(29),
    walletPaypalVerify(30);


    private int type;

    FragmentType(int code){
        type = code;
    }

    public int getType(){return type;}

    /**
     * An instance method, so it needs some constant to call it on. It looks up by ordinal and
     * throws for positions outside 0 to 30.
     */
    public  FragmentType getList(int position){
        return values()[position];
    }

}
