/*
 * Fetches the current user's wallet summary, wallet movements and payment items from the REST
 * server. Each fetch runs a GET inside an AsyncTask and passes a JSON string to the callback in
 * onPostExecute. Both wallet calls hit the same endpoint and differ only in which part of the
 * reply's "content" object they return. The static task field is shared by every instance and is
 * set to null whenever any task finishes.
 */
package com.brisatro.mentastudio.app.server.RestApiImplementation;

import android.os.AsyncTask;

import com.brisatro.mentastudio.app.application.ApplicationConfig;
import com.brisatro.mentastudio.app.application.RestApiConfig;
import com.brisatro.mentastudio.app.interfaces.CommonInterfaces;
import com.brisatro.mentastudio.app.logs.Buzlog;
import com.brisatro.mentastudio.app.server.IWalletRestUtil;
import com.brisatro.mentastudio.app.server.ServerUtil;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class WalletRestUtil implements IWalletRestUtil {

    private final String TAG = "WalletRestUtil";
    /**
     * One reference is shared by all three request types, so a new call of any kind replaces the
     * stored task.
     */
    static AsyncTask<Void, Void, String> mAsyncTaskReturnString;

    @Override
    public void getWallet(final CommonInterfaces.Wallet in) {
        try
        {
            mAsyncTaskReturnString = new AsyncTask<Void, Void, String>()
            {
                protected void onPreExecute()
                {
                }

                protected String doInBackground(Void... params)
                {
                    return doGetWallet();
                }

                protected void onPostExecute(String result)
                {
                    in.onWalletDone(result);
                    mAsyncTaskReturnString = null;
                }
            };
            mAsyncTaskReturnString.execute(null, null, null);
        }
        catch (Exception e)
        {
            Buzlog.e(TAG, "register::" + e.getMessage());
        }
    }

    /**
     * Returns the "content" object serialised as a string. The final catch-all also covers a null
     * current user. A failure after the request leaves the raw reply in result, while a failure
     * before it leaves "".
     */
    private String doGetWallet() {
        String result = "";
        String endPoint = RestApiConfig.RA_WALLET;
        HashMap<String, String> params = new HashMap<String, String>();
        try {
            endPoint = String.format(endPoint, ApplicationConfig.getCurrentUser().getRegAppId());
            result = ServerUtil.sendRequestToServer(endPoint, "GET", params);
            result = new JSONObject(result).getJSONObject("content").toString();
        } catch (JSONException e) {
            Buzlog.e(TAG, e.getMessage());
        } catch (IOException e) {
            Buzlog.e(TAG, e.getMessage());
        }catch (Exception e) {
            Buzlog.e(TAG, e.getMessage());
        }
        Buzlog.d(TAG, "JSONResult: " + result);
        return result;
    }

    @Override
    public void getWalletTransactions(final CommonInterfaces.WalletTransactions in) {
        try
        {
            mAsyncTaskReturnString = new AsyncTask<Void, Void, String>()
            {
                protected void onPreExecute()
                {
                }

                protected String doInBackground(Void... params)
                {
                    return doGetWalletTransactions();
                }

                protected void onPostExecute(String result)
                {
                    in.onWalletTransactionsDone(result);
                    mAsyncTaskReturnString = null;
                }
            };
            mAsyncTaskReturnString.execute(null, null, null);
        }
        catch (Exception e)
        {
            Buzlog.e(TAG, "register::" + e.getMessage());
        }
    }

    /**
     * Returns only the "moves" array. If content has no "moves", result stays the whole raw reply,
     * so {"content":{"balance":5}} is passed on as-is.
     */
    private String doGetWalletTransactions() {
        String result = "";
        String endPoint = RestApiConfig.RA_WALLET;
        HashMap<String, String> params = new HashMap<String, String>();
        try {
            endPoint = String.format(endPoint, ApplicationConfig.getCurrentUser().getRegAppId());
            result = ServerUtil.sendRequestToServer(endPoint, "GET", params);
            JSONObject content = new JSONObject(result).getJSONObject("content");
            if(content.has("moves")) result = content.getJSONArray("moves").toString();
        } catch (JSONException e) {
            Buzlog.e(TAG, e.getMessage());
        } catch (IOException e) {
            Buzlog.e(TAG, e.getMessage());
        }catch (Exception e) {
            Buzlog.e(TAG, e.getMessage());
        }
        Buzlog.d(TAG, "JSONResult: " + result);
        return result;
    }

    @Override
    public void getPays(final CommonInterfaces.Pays in) {
        try
        {
            mAsyncTaskReturnString = new AsyncTask<Void, Void, String>()
            {
                protected void onPreExecute()
                {
                }

                protected String doInBackground(Void... params)
                {
                    return doGetPays();
                }

                protected void onPostExecute(String result)
                {
                    in.onPaysDone(result);
                    mAsyncTaskReturnString = null;
                }
            };
            mAsyncTaskReturnString.execute(null, null, null);
        }
        catch (Exception e)
        {
            Buzlog.e(TAG, "register::" + e.getMessage());
        }
    }



    /* Returns the payment items, or "ERROR" when there is no current user. */
    public String doGetPays() {
        String result = "";
        String endPoint = RestApiConfig.RA_PAYMENTS;
        // The explicit current-user check here returns before any request; the wallet methods
        // instead rely on their catch blocks.
        if(ApplicationConfig.getCurrentUser() != null){
            endPoint = String.format(endPoint, ApplicationConfig.getCurrentUser().getRegAppId());
            HashMap<String, String> params = new HashMap<String, String>();
            try {
                result = ServerUtil.sendRequestToServer(endPoint, "GET", params);
                // Walks content.items. If any step throws, result keeps the raw reply, or "" when
                // the request itself failed.
                result = new JSONObject(result).getJSONObject("content").getJSONArray("items").toString();
            } catch (JSONException e) {
                Buzlog.e(TAG, e.getMessage());
            } catch (IOException e) {
                Buzlog.e(TAG, e.getMessage());
            }catch (Exception e) {
                Buzlog.e(TAG, e.getMessage());
            }
            Buzlog.d(TAG, "JSONResult: " + result);
        }else return "ERROR";

        return result;
    }
}
