/*
 * Fetches the market list, a market's campaign products and a market's tags from the REST server
 * off the UI thread, and hands each JSON result to a callback supplied by the caller. Each public
 * method builds an anonymous AsyncTask. Its doInBackground calls a private do* helper, which sends
 * a GET through ServerUtil and unwraps the content.items array of the response. onPostExecute then
 * passes the string to the callback and clears the shared static task field. Errors are logged
 * instead of thrown, so a callback may receive the items array text, the raw response, an empty
 * string or null.
 */
package com.brisatro.mentastudio.app.server.RestApiImplementation;

import android.os.AsyncTask;

import com.brisatro.mentastudio.app.application.ApplicationConfig;
import com.brisatro.mentastudio.app.application.RestApiConfig;
import com.brisatro.mentastudio.app.interfaces.CommonInterfaces;
import com.brisatro.mentastudio.app.logs.Buzlog;
import com.brisatro.mentastudio.app.model.Market;
import com.brisatro.mentastudio.app.server.IProductsRestUtil;
import com.brisatro.mentastudio.app.server.ServerUtil;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductsRestUtil implements IProductsRestUtil {

    /**
     * Static, so every instance shares it; each launch overwrites it with the newest task, and
     * that task's onPostExecute sets it back to null.
     */
    static AsyncTask<Void, Void, String> mAsyncTaskReturnString;

    private final String TAG = "ProductsRestUtil";

    @Override
    public void getMarkets(final CommonInterfaces.Markets in) {
        try {

            // A new task is built on every call because an AsyncTask instance can be executed only
            // once; the try covers only building and starting it, and if that throws, the error is
            // logged and the callback is never called.
            mAsyncTaskReturnString = new AsyncTask<Void, Void, String>() {


                @Override
                protected void onPreExecute() {

                }

                @Override
                protected String doInBackground(Void... params) {
                    // Runs on a worker thread, so the request in doGetMarkets stays off the UI
                    // thread.
                    return doGetMarkets();
                }

                @Override
                protected void onPostExecute(String result) {
                    // Runs on the UI thread after doInBackground returns, even when the fetch
                    // failed, so onGetMarketsDone must cope with an empty or non-array string.
                    in.onGetMarketsDone(result);
                    mAsyncTaskReturnString = null;
                }
            };
            // The three nulls fill the Void varargs; doInBackground ignores them.
            mAsyncTaskReturnString.execute(null, null, null);
        } catch (Exception e) {
            Buzlog.e(TAG,"register::" + e.getMessage());
        }
    }

    /**
     * Sends a GET to the market endpoint with the device's Android id as regId and returns the
     * items array as text. If the request throws, the empty initial value is returned. If the
     * request succeeds but parsing fails, the raw response is returned, because JSONResult is
     * assigned before parsing starts.
     */
    private String doGetMarkets(){
        String JSONResult="";
        String endPointServer = RestApiConfig.RA_MARKET;

        HashMap<String, String>  parameters = new HashMap<String,String>();
        parameters.put("regId", ApplicationConfig.getAndroidId());

        try {
            JSONResult = ServerUtil.sendRequestToServer(endPointServer, "GET",
                    parameters);
            JSONObject json = new JSONObject(JSONResult);
            // Expects a body shaped like {"content":{"items":[...]}}; for example,
            // {"content":{"items":[{"id":1}]}} yields the text [{"id":1}].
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


    /**
     * Devuelve una lista de JSONsFormat de los productos de un mercado.
     * @param in
     */
    @Override
    public void getProductsByMarket(final Market market, final CommonInterfaces.Products in) {
        try {

            mAsyncTaskReturnString = new AsyncTask<Void, Void, String>() {
                @Override
                protected void onPreExecute() {

                }

                @Override
                protected String doInBackground(Void... params) {
                    // market is captured from the final parameter; a null market makes the helper
                    // return null, and that null is passed on to onGetProductsDone.
                    return doProductsByMarket(market);
                }

                @Override
                protected void onPostExecute(String result) {
                    // The same Market object is passed back with the result, so the callback gets
                    // both together.
                    in.onGetProductsDone(result,market);
                    mAsyncTaskReturnString = null;
                }

            };
            mAsyncTaskReturnString.execute(null, null, null);
        } catch (Exception e) {
            Buzlog.e(TAG, "register::" + e.getMessage());
        }
    }

    /**
     * Puts the whole query into the URL and leaves the parameters map empty; returns the items
     * array text, null for a null market, or the same empty-string or raw-response values as
     * doGetMarkets on failure.
     */
    private String doProductsByMarket(Market market){
        String JSONResult="";

        if (market == null) {
            Buzlog.e(TAG, "Market es null..");
            return null;
        } else {

            StringBuffer endPointServer = new StringBuffer();
            endPointServer.append(RestApiConfig.RA_CAMPAIGNS);

            HashMap<String, String> parameters = new HashMap<String, String>();

            //Si la lastUpdate es diferente a null debe de utilizar el parametro updateDate
            if (market.getLastUpdate()!=null) {
                // Example: a lastUpdate whose getTime() is 1000 and a market id of 5 give
                // RA_CAMPAIGNS + "?updateDate=1000&category=5"; the same market with no lastUpdate
                // gives "?status=1&category=5".
                endPointServer.append("?updateDate=").append(String.valueOf(market.getLastUpdate().getTime()));
            } else {
                endPointServer.append("?status=1");
            }

            // Always starts with &, because one of the two branches above has already opened the
            // query with ?.
            endPointServer.append("&category="+market.getId());

            try {
                JSONResult = ServerUtil.sendRequestToServer(endPointServer.toString(), "GET",
                        parameters);
                JSONObject json = new JSONObject(JSONResult);
                JSONArray jArray = json.getJSONObject("content").getJSONArray("items");

                JSONResult = jArray.toString();
            } catch (JSONException e) {
                Buzlog.e(TAG, e.getMessage());
            } catch (IOException e) {
                Buzlog.e(TAG, e.getMessage());
            }catch (NullPointerException e) {
                Buzlog.e(TAG, e.getMessage());
            }
            Buzlog.d(TAG, "JSONResult: " + JSONResult);

            return JSONResult;
        }
    }



    /**
     * Devuelve una lista de JSONsFormat de los tags de un mercado.
     * @param in
     */
    @Override
    public void getTags(final Market market, final CommonInterfaces.Tags in) {
        try {

            mAsyncTaskReturnString = new AsyncTask<Void, Void, String>() {
                @Override
                protected void onPreExecute() {

                }

                @Override
                protected String doInBackground(Void... params) {
                    // A null market makes doGetTags return null, and onTagsDone receives that
                    // null.
                    return doGetTags(market);
                }

                @Override
                protected void onPostExecute(String result) {
                    in.onTagsDone(result);
                    mAsyncTaskReturnString = null;
                }

            };
            mAsyncTaskReturnString.execute(null, null, null);
        } catch (Exception e) {
            Buzlog.e(TAG, "register::" + e.getMessage());
        }
    }

    /**
     * Requests RA_TAGS with ?category=<market id>, for example ?category=5, and unwraps
     * content.items the same way as the other helpers; any exception leaves either the empty
     * string or the raw response.
     */
    private String doGetTags(Market market){
        String JSONResult="";

        if (market == null) {
            Buzlog.e(TAG, "Market es null..");
            return null;
        } else {

            StringBuffer endPointServer = new StringBuffer();
            endPointServer.append(RestApiConfig.RA_TAGS);
            endPointServer.append("?category=");
            endPointServer.append(market.getId());
            HashMap<String, String> parameters = new HashMap<String, String>();
            try {
                JSONResult = ServerUtil.sendRequestToServer(endPointServer.toString(), "GET",
                        parameters);
                JSONObject json = new JSONObject(JSONResult);
                JSONArray jArray = json.getJSONObject("content").getJSONArray("items");

                JSONResult = jArray.toString();
            } catch (JSONException e) {
                Buzlog.e(TAG, e.getMessage());
            }catch (Exception e) {
                Buzlog.e(TAG, e.getMessage());
            }
            Buzlog.d(TAG, "JSONResult: " + JSONResult);

            return JSONResult;
        }
    }
}
