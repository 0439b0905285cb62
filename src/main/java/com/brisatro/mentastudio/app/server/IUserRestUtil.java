package com.brisatro.mentastudio.app.server;

import com.brisatro.mentastudio.app.interfaces.CommonInterfaces;
import com.brisatro.mentastudio.app.model.User;

/**
 * Every method returns at once and hands its outcome to the callback passed in. updateUser and
 * updateBankAccount share the UpdateUser callback. A listener passed to both cannot tell from the
 * callback type alone which request finished, so callers relying on that order must track which
 * call they made.
 */
public interface IUserRestUtil {

    /**
     * This kind of tasks are create a new AsyncTask and launch it at the same time.
     * Using the interface with callbacks then we can implement data usage.
     * @param email
     * @param password
     * */
    public void login(String email, String password, final CommonInterfaces.Login in);

    /**
     * This kind of tasks are create a new AsyncTask and launch it at the same time.
     * Using the interface with callbacks then we can implement data usage.
     * @param user
     * */
    public void register(final User user, final CommonInterfaces.Register in);

    /**
     * This kind of tasks are create a new AsyncTask and launch it at the same time.
     * Using the interface with callbacks then we can implement data usage.
     * @param email
     * @param in
     * */
    public void currentUser(String email, final CommonInterfaces.CurrentUser in);

    /**
     * This kind of tasks are create a new AsyncTask and launch it at the same time.
     * Using the interface with callbacks then we can implement data usage.
     * @param user
     * */
    public void updateUser(final User user, final CommonInterfaces.UpdateUser in);

    /**
     * This kind of tasks are create a new AsyncTask and launch it at the same time.
     * Using the interface with callbacks then we can implement data usage.
     * @param currentPass
     * @param newPassword
     * */
    public void updatePassword(String currentPass, String newPassword, final CommonInterfaces.UpdatePassword in);

    /**
     * This kind of tasks are create a new AsyncTask and launch it at the same time.
     * Using the interface with callbacks then we can implement data usage.
     * @param email
     * */
    public void checkEmail(final String email, final CommonInterfaces.CheckEmail in);

    /**
     * This kind of tasks are create a new AsyncTask and launch it at the same time.
     * Using the interface with callbacks then we can implement data usage.
     * @param newPaypal
     * */
    public void updatePaypalMail(final String newPaypal, final CommonInterfaces.Paypal in);

    /**
     * This kind of tasks are create a new AsyncTask and launch it at the same time.
     * Using the interface with callbacks then we can implement data usage.
     * @param user
     * */
    public void updateBankAccount(final User user, final CommonInterfaces.UpdateUser in);

    /**
     * This kind of tasks are create a new AsyncTask and launch it at the same time.
     * Using the interface with callbacks then we can implement data usage.
     * @param email
     * */
    public void forgotPassword(final String email, final CommonInterfaces.ForgotPassword in);

}
