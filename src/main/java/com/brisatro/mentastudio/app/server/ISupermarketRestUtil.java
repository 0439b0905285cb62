package com.brisatro.mentastudio.app.server;

import com.brisatro.mentastudio.app.interfaces.CommonInterfaces;

/**
 * Returns at once; the supermarket list arrives later through the Supermarkets callback.
 */
public interface ISupermarketRestUtil {

    /**
     * This kind of tasks are create a new Asynctask and launch at the same time.
     * Using the interface with callbacks then we can implement data usage.
     */
    public void getSupermarkets(final CommonInterfaces.Supermarkets in);



}
