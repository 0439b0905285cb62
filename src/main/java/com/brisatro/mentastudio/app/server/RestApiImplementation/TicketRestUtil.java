/*
 * Carries out ticket operations for the signed-in user against the REST server: uploading a ticket
 * image, listing tickets, reporting an issue on a ticket, requesting a payment and confirming a
 * ticket. Each public method starts a new AsyncTask whose background step calls a do* helper; the
 * resulting string then goes to the matching callback on the UI thread, and the shared static task
 * field is cleared. Every helper except doGetTickets formats its endpoint with the current user's
 * regAppId before any try block, so a current user must be set first. Caught request and parsing
 * errors are logged, and the helper then returns an empty string or the unparsed response.
 */
package com.brisatro.mentastudio.app.server.RestApiImplementation;

import android.os.AsyncTask;

import com.brisatro.mentastudio.app.application.ApplicationConfig;
import com.brisatro.mentastudio.app.application.RestApiConfig;
import com.brisatro.mentastudio.app.interfaces.CommonInterfaces;
import com.brisatro.mentastudio.app.logs.Buzlog;
import com.brisatro.mentastudio.app.model.Issue;
import com.brisatro.mentastudio.app.model.Ticket;
import com.brisatro.mentastudio.app.server.ITicketRestUtil;
import com.brisatro.mentastudio.app.server.ServerUtil;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TicketRestUtil implements ITicketRestUtil {

    /**
     * Static and shared by every instance; each public method overwrites it, and the task's
     * onPostExecute sets it back to null.
     */
    static AsyncTask<Void, Void, String> mAsyncTaskReturnString;
    static AsyncTask<Void, Void, Boolean> mAsyncTaskReturnBoolean;

    private final String TAG = "UserRestUtil";

    /**
     * This kind of tasks are create a new AsyncTask and launch it at the same time.
     * Using the interface with callbacks then we can implement data usage.
     *
     * @param image
     */
    @Override
    public void uploadTicket(final String image, final int supermarket, final CommonInterfaces.TicketUpload in) {

        try {
            // The try guards only creating and starting the task; if either throws, the error is
            // logged and onTicketUpload is never called.
            mAsyncTaskReturnString = new AsyncTask<Void, Void, String>() {


                @Override
                protected void onPreExecute() {

                }

                @Override
                protected String doInBackground(Void... params) {
                    // image and supermarket are captured from the final parameters for use on the
                    // worker thread.
                    return doUploadTicket(image,supermarket);
                }

                @Override
                protected void onPostExecute(String result) {
                    // Receives the raw server response, not an unwrapped items array, since
                    // doUploadTicket does no parsing.
                    in.onTicketUpload(result);
                    mAsyncTaskReturnString = null;
                }
            };
            mAsyncTaskReturnString.execute(null, null, null);
        } catch (Exception e) {
            Buzlog.e(TAG, "login::" + e.getMessage());
        }
    }

    /**
     * Make the httpConexion with the server.
     * @param image
     * @param supermarket
     * @return
     */
    private String doUploadTicket(String image, int supermarket) {
        String JSONResult = "";
        String endPointServer = RestApiConfig.RA_UPLOADTICKET;
        // RA_UPLOADTICKET is a format string whose placeholder takes the current user's regAppId;
        // this runs before the try, so a current user is required.
        endPointServer = String.format(endPointServer, ApplicationConfig.getCurrentUser().getRegAppId());

        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put("image", image);
        // The supermarket id is sent as its decimal string; for example, 12 gives the body
        // {"image":...,"retailId":"12"}.
        parameters.put("retailId", String.valueOf(supermarket));

        try {
            JSONObject json = new JSONObject(parameters);

            // POSTs the JSONObject body and returns the response unparsed, or the empty string if
            // the call throws an IOException or NullPointerException.
            JSONResult = ServerUtil.sendRequestToServer(endPointServer, "POST", json);
        } catch (IOException e) {
            Buzlog.e(TAG, e.getMessage());
        } catch (NullPointerException e) {
            Buzlog.e(TAG, e.getMessage());
        }

        Buzlog.d(TAG, "JSONResult: " + JSONResult);

        return JSONResult;
    }

    /**
     * This kind of tasks are create a new AsyncTask and launch it at the same time.
     * Using the interface with callbacks then we can implement data usage.
     *
     * @param in
     */
    @Override
    public void getTickets(final CommonInterfaces.GetTickets in) {
        try {

            mAsyncTaskReturnString = new AsyncTask<Void, Void, String>() {


                @Override
                protected void onPreExecute() {

                }

                @Override
                protected String doInBackground(Void... params) {
                    return doGetTickets();
                }

                @Override
                protected void onPostExecute(String result) {
                    // result is null when no user is signed in, so onGetTicketsDone must accept
                    // null as well as an items array, a raw response or an empty string.
                    in.onGetTicketsDone(result);
                    mAsyncTaskReturnString = null;
                }
            };
            mAsyncTaskReturnString.execute(null, null, null);
        } catch (Exception e) {
            Buzlog.e(TAG, "login::" + e.getMessage());
        }
    }

    private String doGetTickets() {
        String JSONResult = "";
        String endPointServer = RestApiConfig.RA_GETTICKETS;


        // Checked before the endpoint is formatted, so with no current user no request is sent and
        // null is returned.
        if ( ApplicationConfig.getCurrentUser() ==null){

            JSONResult=null;


        } else {
            endPointServer = String.format(endPointServer, ApplicationConfig.getCurrentUser().getRegAppId());

            HashMap<String, String> parameters = new HashMap<String, String>();

            try {
                JSONResult = ServerUtil.sendRequestToServer(endPointServer, "GET",
                        parameters);
                JSONObject json = new JSONObject(JSONResult);
                // Unwraps content.items; if this fails after the request succeeded, JSONResult
                // still holds the raw response.
                JSONArray jArray = json.getJSONObject("content").getJSONArray("items");

                JSONResult = jArray.toString();
            } catch (JSONException e) {
                Buzlog.e(TAG, e.getMessage());
            } catch (Exception e) {
                Buzlog.e(TAG, e.getMessage());
            }
            Buzlog.e(TAG, " getTickets: JSONResult: " + JSONResult);

        }

        return JSONResult;
    }

    /**
     * This kind of tasks are create a new AsyncTask and launch it at the same time.
     * Using the interface with callbacks then we can implement data usage.
     *
     * @param issue
     */
    @Override
    public void sendIssue(final Issue issue, final CommonInterfaces.Issues in) {


        try {

            mAsyncTaskReturnString = new AsyncTask<Void, Void, String>() {


                @Override
                protected void onPreExecute() {

                }

                @Override
                protected String doInBackground(Void... params) {
                    // issue is captured from the final parameter; doSendIssue reads its fields
                    // before any try, so it must not be null.
                    return doSendIssue(issue);
                }

                @Override
                protected void onPostExecute(String result) {
                    in.onIssueSendDone(result);
                    mAsyncTaskReturnString = null;
                }
            };
            mAsyncTaskReturnString.execute(null, null, null);
        } catch (Exception e) {
            Buzlog.e(TAG, "login::" + e.getMessage());
        }


    }

    /**
     * @param issue
     * @return
     */
    private String doSendIssue(Issue issue) {
        String JSONResult = "";
        String endPointServer = RestApiConfig.RA_SENDISSUE;
        // Needs a current user; the endpoint is formatted before the try, as in the upload helper.
        endPointServer = String.format(endPointServer, ApplicationConfig.getCurrentUser().getRegAppId());

        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put("description", issue.getDescription());
        // type and status are fixed, so every issue sent from here is filed as
        // TICKET_REJECTED_BY_USER with status "1".
        parameters.put("type", "TICKET_REJECTED_BY_USER");
        parameters.put("status", "1");
        // The ticket id is sent as a decimal string; for example, getIdTicket() of 42 is sent as
        // "42".
        parameters.put("ticketId", Integer.toString(issue.getIdTicket()));


        try {
            JSONObject json = new JSONObject(parameters);


            // Unlike the upload, this response is unwrapped to content.items; an IOException
            // leaves the empty string, and a JSONException after a good request leaves the raw
            // response.
            JSONResult = ServerUtil.sendRequestToServer(endPointServer, "POST", json);
            JSONObject jsonObject = new JSONObject(JSONResult);
            JSONArray jArray = jsonObject.getJSONObject("content").getJSONArray("items");

            JSONResult = jArray.toString();

        } catch (JSONException e) {
            Buzlog.e(TAG, e.getMessage());
        } catch (IOException e) {
            Buzlog.e(TAG, e.getMessage());
        }


        Buzlog.d(TAG, "JSONResult: " + JSONResult);

        return JSONResult;
    }

    /**
     * This kind of tasks are create a new AsyncTask and launch it at the same time.
     * Using the interface with callbacks then we can implement data usage.
     *
     * @param in
     */
    @Override
    public void requiredPayment(final String paymentType, final CommonInterfaces.RequieredPayment in) {
        try {

            mAsyncTaskReturnString = new AsyncTask<Void, Void, String>() {


                @Override
                protected void onPreExecute() {

                }

                @Override
                protected String doInBackground(Void... params) {
                    return doRequiredPayment(paymentType);
                }

                @Override
                protected void onPostExecute(String result) {
                    // Receives the unparsed response from doRequiredPayment, or an empty string if
                    // the request threw an IOException.
                    in.onRequieredPaymentDone(result);
                    mAsyncTaskReturnString = null;
                }
            };
            mAsyncTaskReturnString.execute(null, null, null);
        } catch (Exception e) {
            Buzlog.e(TAG, "login::" + e.getMessage());
        }
    }

    /**
     * @param paymentType
     * @return
     */
    public String doRequiredPayment(String paymentType) {
        // Public, unlike the other do* helpers, so it can be called directly, in which case the
        // request runs on the caller's thread instead of in a task.
        String JSONResult = "";
        String endPointServer = RestApiConfig.RA_REQUIREDPAYMENT;
        endPointServer = String.format(endPointServer, ApplicationConfig.getCurrentUser().getRegAppId());

        HashMap<String, String> parameters = new HashMap<String, String>();
        // Sent as the JSON body {"type": paymentType}; only IOException is caught, and it leaves
        // the empty string as the result.
        parameters.put("type", paymentType);

        try {
            JSONResult = ServerUtil.sendRequestToServer(endPointServer, "POST",
                    new JSONObject(parameters));

        } catch (IOException e) {
            Buzlog.e(TAG, e.getMessage());
        }


        Buzlog.d(TAG, "JSONResult: " + JSONResult);

        return JSONResult;
    }

    @Override
    public void sendTicketCorrect(final Ticket ticket, final CommonInterfaces.TicketCorrect in) {
        try {

            mAsyncTaskReturnString = new AsyncTask<Void, Void, String>() {


                @Override
                protected void onPreExecute() {

                }

                @Override
                protected String doInBackground(Void... params) {
                    return doSendTicketCorrect(ticket);
                }

                @Override
                protected void onPostExecute(String result) {
                    // Receives the re-serialized response object, the raw response if it was not a
                    // JSON object, or an empty string on IOException.
                    in.onTicketCorrect(result);
                    mAsyncTaskReturnString = null;
                }
            };
            mAsyncTaskReturnString.execute(null, null, null);
        } catch (Exception e) {
            Buzlog.e(TAG, "login::" + e.getMessage());
        }
    }

    /**
     * @param ticket
     * @return
     */
    private String doSendTicketCorrect(Ticket ticket) {
        String JSONResult = "";
        String endPointServer = RestApiConfig.RA_SENDTICKETCORRECT;
        // The format string takes two values in order: the user's regAppId, then the ticket's id.
        endPointServer = String.format(endPointServer, ApplicationConfig.getCurrentUser().getRegAppId(), ticket.getId());

        HashMap<String, String> parameters = new HashMap<String, String>();

        try {

            // Uses the map overload with an empty map, while the other POSTs in this class send a
            // JSONObject body.
            JSONResult = ServerUtil.sendRequestToServer(endPointServer, "POST", parameters);
            JSONObject json = new JSONObject(JSONResult);

            // Parsing and re-serializing confirms that the response is a JSON object and
            // normalizes its text; if parsing fails, the raw response already held in JSONResult
            // is returned.
            JSONResult = json.toString();

        } catch (JSONException e) {
            Buzlog.e(TAG, e.getMessage());
        } catch (IOException e) {
            Buzlog.e(TAG, e.getMessage());
        }
        Buzlog.d(TAG, "JSONResult: " + JSONResult);

        return JSONResult;

    }
}
