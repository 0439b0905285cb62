package com.brisatro.mentastudio.app.application;

import com.brisatro.mentastudio.app.R;

/**
 * Endpoints of the backend, relative to the base URL. Those with %s or %d are format patterns filled
 * by the callers (the user's regAppId, the email or the ticket id).
 */
public class RestApiConfig {

    /** System property that overrides the base URL resource (tests and the start command). */
    public static final String BASE_URL_PROPERTY = "menta.base_url";

    public static final String RA_CURRENT = "user/current";
    public static final String RA_LOGIN = "user/login";
    public static final String RA_CHECKEMAIL = "user/checkemail";
    public static final String RA_REGISTER = "user/register";
    public static final String RA_UPDATEUSER = "user/%s";
    public static final String RA_FORGOTPASS = "user/forgotpassword/%s";
    public static final String RA_UPDATEPASS = "user/%s/password";
    public static final String RA_UPDATEUSERBANKDATA = "user/%s/bankdata";

    public static final String RA_MARKET = "markets";
    public static final String RA_CAMPAIGNS = "campaigns";
    public static final String RA_TAGS = "tags";
    public static final String RA_SUPERMARKET = "supermarkets";

    public static final String RA_WALLET = "user/%s/wallet";
    public static final String RA_PAYMENTS = "user/%s/payments";
    public static final String RA_REQUIREDPAYMENT = "user/%s/payment";

    public static final String RA_UPLOADTICKET = "user/%s/ticket";
    public static final String RA_GETTICKETS = "user/%s/tickets";
    public static final String RA_SENDISSUE = "user/%s/issue";
    public static final String RA_SENDTICKETCORRECT = "user/%s/tickets/%s/correct";
    public static final String RA_TICKETIMAGE = "tickets/%d";

    /**
     * The base URL ends with '/', so an endpoint is appended as it is.
     */
    public static String getBaseUrl() {
        String url = System.getProperty(BASE_URL_PROPERTY);
        return url != null ? url : ApplicationConfig.getAppContext().getString(R.string.base_url);
    }
}
