/*
 * Loads the supermarket list from the REST server on an AsyncTask and passes the resulting JSON
 * text to a Supermarkets callback on the UI thread. getSupermarkets starts the task. Its
 * background step calls doGetSupermarkets, which sends a GET with no parameters and unwraps
 * content.items. After the callback runs, the shared static task field is cleared.
 */
package com.brisatro.mentastudio.app.server.RestApiImplementation;

import android.os.AsyncTask;

import com.brisatro.mentastudio.app.application.RestApiConfig;
import com.brisatro.mentastudio.app.interfaces.CommonInterfaces;
import com.brisatro.mentastudio.app.logs.Buzlog;
import com.brisatro.mentastudio.app.server.ISupermarketRestUtil;
import com.brisatro.mentastudio.app.server.ServerUtil;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SupermarketRestUtil implements ISupermarketRestUtil {

    /**
     * Shared by every instance; each call overwrites it, and onPostExecute sets it back to null.
     */
    static AsyncTask<Void, Void, String> mAsyncTaskReturnString;

    private final String TAG = "ProductsRestUtil";

    @Override
    public void getSupermarkets(final CommonInterfaces.Supermarkets in) {
        try {

            // If building or starting the task throws, the error is logged and onSupermarketsDone
            // is never called.
            mAsyncTaskReturnString = new AsyncTask<Void, Void, String>() {


                @Override
                protected void onPreExecute() {

                }

                @Override
                protected String doInBackground(Void... params) {
                    return doGetSupermarkets();
                }

                @Override
                protected void onPostExecute(String result) {
                    // Called on the UI thread even when the fetch failed, so the callback must
                    // handle an empty or non-array string.
                    in.onSupermarketsDone(result);
                    mAsyncTaskReturnString = null;
                }
            };
            mAsyncTaskReturnString.execute(null, null, null);
        } catch (Exception e) {
            Buzlog.e(TAG,"register::" + e.getMessage());
        }
    }

    /**
     * Returns the items array as text. Returns an empty string if the request throws, or the raw
     * response if parsing fails after the request succeeded.
     */
    private String doGetSupermarkets(){
        String JSONResult="";
        String endPointServer = RestApiConfig.RA_SUPERMARKET;

        HashMap<String, String>  parameters = new HashMap<String,String>();

        try {
            JSONResult = ServerUtil.sendRequestToServer(endPointServer, "GET",
                    parameters);
            JSONObject json = new JSONObject(JSONResult);

            JSONArray jArray = json.getJSONObject("content").getJSONArray("items");

            JSONResult=jArray.toString();
        } catch (JSONException e) {
            Buzlog.e(TAG, e.getMessage());
        } catch (IOException e) {
            Buzlog.e(TAG, e.getMessage());
        }catch (Exception e) {
            Buzlog.e(TAG, e.getMessage());
        }
        Buzlog.d(TAG, "JSONResult: " + JSONResult);

        return JSONResult;
    }


}
