package com.brisatro.mentastudio.app.server;

import com.brisatro.mentastudio.app.interfaces.CommonInterfaces;
import com.brisatro.mentastudio.app.model.Market;

/**
 * Each call starts its request in the background and returns at once. The result reaches the
 * caller only through the callback passed in, never as a return value.
 */
public interface IProductsRestUtil {

    /**
     * This kind of tasks are create a new Asynctask and launch at the same time.
     * Using the interface with callbacks then we can implement data usage.
     */
    public void getProductsByMarket(Market market, final CommonInterfaces.Products in);

    /**
     * This kind of tasks are create a new Asynctask and launch at the same time.
     * Using the interface with callbacks then we can implement data usage.
     */
    public void getMarkets(final CommonInterfaces.Markets in);

    /**
     * This kind of tasks are create a new Asynctask and launch at the same time.
     * Using the interface with callbacks then we can implement data usage.
     */
    public void getTags(Market market, final CommonInterfaces.Tags in);


}
