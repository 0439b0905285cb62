/*
 * Declares three wallet requests, each taking the callback object that receives its outcome
 * instead of returning a value.
 */
package com.brisatro.mentastudio.app.server;

import com.brisatro.mentastudio.app.interfaces.CommonInterfaces;

public interface IWalletRestUtil {
    public void getWallet(final CommonInterfaces.Wallet in);
    public void getPays( final CommonInterfaces.Pays in);
    public void getWalletTransactions(final CommonInterfaces.WalletTransactions in);
}
