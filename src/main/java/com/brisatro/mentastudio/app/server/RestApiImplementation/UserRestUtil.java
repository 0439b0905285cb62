/*
 * Sends user-account requests to the REST server: current-user lookup, login, email check,
 * registration, profile update, password change and reset, and PayPal and bank-data updates. Each
 * request is a pair of methods: a public method that builds and starts an AsyncTask, and a private
 * do* method that runs on the background thread. The do* method fills a HashMap, usually wraps it
 * in a JSONObject, calls ServerUtil.sendRequestToServer and returns the reply string or a boolean
 * read from it; onPostExecute then hands that value to the caller's callback. Endpoints built with
 * ApplicationConfig.getCurrentUser().getRegAppId() need a current user to be set before the call.
 */
package com.brisatro.mentastudio.app.server.RestApiImplementation;

import android.os.AsyncTask;

import com.brisatro.mentastudio.app.application.ApplicationConfig;
import com.brisatro.mentastudio.app.application.RestApiConfig;
import com.brisatro.mentastudio.app.data.Data;
import com.brisatro.mentastudio.app.interfaces.CommonInterfaces;
import com.brisatro.mentastudio.app.logs.Buzlog;
import com.brisatro.mentastudio.app.model.User;
import com.brisatro.mentastudio.app.server.IUserRestUtil;
import com.brisatro.mentastudio.app.server.ServerUtil;
import com.brisatro.mentastudio.app.util.DateUtil;
import com.brisatro.mentastudio.app.util.StringUtil;
import com.parse.ParseInstallation;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class UserRestUtil implements IUserRestUtil {

    private final String TAG = "UserRestUtil";
    /**
     * These two static fields are shared by every instance, so starting a second task of the same
     * return type replaces the stored reference. Any finishing task sets its field to null, even
     * when the stored reference belongs to a newer task.
     */
    static AsyncTask<Void, Void, String> mAsyncTaskReturnString;
    static AsyncTask<Void, Void, Boolean> mAsyncTaskReturnBoolean;

    public UserRestUtil() {

    }

    /**
     * The callback gets null when Data holds no user for this email. It gets the raw reply on
     * success, or "" after an IOException, and it is skipped entirely when in is null.
     */
    @Override
    public void currentUser(final String email, final CommonInterfaces.CurrentUser in) {
        try
        {
            mAsyncTaskReturnString = new AsyncTask<Void, Void, String>()
            {
                protected void onPreExecute()
                {
                }

                protected String doInBackground(Void... params)
                {
                    return doCurrent(email);
                }

                protected void onPostExecute(String result)
                {
                    if (in != null) in.onCurrentDone(result);
                    mAsyncTaskReturnString = null;
                }
            };
            // The three null arguments are the unused Void params. An exception thrown while
            // building or starting the task is only logged, so in that case the callback is never
            // called.
            mAsyncTaskReturnString.execute(null, null, null);
        }
        catch (Exception e)
        {
            Buzlog.e(TAG, "login::" + e.getMessage());
        }
    }

    private String doCurrent(String email)
    {
        String result = "";
        String endPoint = RestApiConfig.RA_CURRENT;
        HashMap<String, String> params = new HashMap<String, String>();
        // The email posted is the one stored on the local User, not the argument itself, so the
        // lookup must succeed before any request is made.
        User user =  Data.getUser(email);
        if(user == null ){ return null;}
        params.put("email", user.getEmail());
        try {
            result = ServerUtil.sendRequestToServer(endPoint, "POST", new JSONObject(params));
        } catch (IOException e) {
            Buzlog.e(TAG, e.getMessage());
        }
        Buzlog.d(TAG, "JSONResult: " + result);
        return result;
    }

    /**
     * The callback receives the raw reply string, or the initial "" when the request throws
     * IOException; no parsing happens here.
     */
    @Override
    public void login(final String email, final String password, final CommonInterfaces.Login in)
    {
        try
        {
            mAsyncTaskReturnString = new AsyncTask<Void, Void, String>()
            {
                protected void onPreExecute()
                {
                }

                protected String doInBackground(Void... params)
                {
                    return dologin(email, password);
                }

                protected void onPostExecute(String result)
                {
                    in.onLoginDone(result);
                    mAsyncTaskReturnString = null;
                }
            };
            mAsyncTaskReturnString.execute(null, null, null);
        }
        catch (Exception e)
        {
            Buzlog.e(TAG, "login::" + e.getMessage());
        }
    }

    private String dologin(String email, String password)
    {
        String result = "";
        String endPoint = RestApiConfig.RA_LOGIN;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("email", email);
        params.put("password", password);
        // Sends this device's Parse installation object id along with the credentials, read at the
        // moment of login.
        params.put("parseId", ParseInstallation.getCurrentInstallation().getObjectId());
        JSONObject json = new JSONObject(params);
        try
        {
            result = ServerUtil.sendRequestToServer(endPoint, "POST", json);
        }
        catch (IOException e)
        {
            Buzlog.e(TAG, e.getMessage());
        }
        Buzlog.d(TAG, "JSONResult: " + result);
        return result;
    }

    @Override
    public void checkEmail(final String email, final CommonInterfaces.CheckEmail in) {
        try
        {
            mAsyncTaskReturnBoolean = new AsyncTask<Void, Void, Boolean>()
            {
                protected void onPreExecute()
                {
                }

                protected Boolean doInBackground(Void... params)
                {
                    return doCheckEmail(email);
                }

                protected void onPostExecute(Boolean result)
                {
                    in.onCheckEmailDone(result);
                    mAsyncTaskReturnBoolean = null;
                }
            };
            mAsyncTaskReturnBoolean.execute(null, null, null);
        }
        catch (Exception e)
        {
            Buzlog.e(TAG, "checkEmail::" + e.getMessage());
        }
    }

    /**
     * check stays false unless the reply parses and its "content" value reads as a boolean, so
     * false covers both a negative answer and any failed request or unreadable reply.
     */
    private boolean doCheckEmail(String email)
    {
        boolean check = false;
        String result = "";
        String endPoint = RestApiConfig.RA_CHECKEMAIL;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("email", email);
        try
        {
            // Unlike most requests here, the map itself is passed to a ServerUtil overload instead
            // of being wrapped in a JSONObject first.
            result = ServerUtil.sendRequestToServer(endPoint, "POST", params);
            check = new JSONObject(result).getBoolean("content");
        }
        catch (NullPointerException e)
        {
            Buzlog.e(TAG, e.getMessage());
        }
        catch (IOException e)
        {
            Buzlog.e(TAG, e.getMessage());
        }
        catch (JSONException e)
        {
            e.getMessage();
        }
        Buzlog.d(TAG, "JSONResult: " + result);
        return check;
    }

    /* registra a un usuari */
    @Override
    public void register(final User user, final CommonInterfaces.Register in) {
        try
        {
            mAsyncTaskReturnString = new AsyncTask<Void, Void, String>()
            {
                protected void onPreExecute()
                {
                }

                protected String doInBackground(Void... params)
                {
                    return doRegister(user);
                }

                protected void onPostExecute(String result)
                {
                    in.onRegisterDone(result);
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

    /* Optional fields (sex, cp, bankAccount) are only sent when present in the user. */
    private String doRegister(final User user)
    {
        // Returns the reply re-serialised through JSONObject. If parsing the reply throws, result
        // keeps the raw reply because the exception comes before the reassignment. If the
        // birthdate step or the request fails first, result stays "".
        String result = "";
        String endPoint = RestApiConfig.RA_REGISTER;
        HashMap<String, String> params = new HashMap<String, String>();
        // regId is the Android id from ApplicationConfig, sent in addition to the Parse
        // installation id.
        params.put("regId", ApplicationConfig.getAndroidId());
        params.put("email", user.getEmail());
        params.put("password", user.getPasswod());
        params.put("parseId", ParseInstallation.getCurrentInstallation().getObjectId());
        params.put("name", user.getName());
        params.put("surname", user.getSurname());
        // Only the first character of sex is sent, so "Hombre" becomes "H".
        if(!StringUtil.isNull(user.getSex()))params.put("sex", user.getSex().substring(0,1));
        if(!StringUtil.isNull(user.getCp()))params.put("cp", user.getCp());
        if(!StringUtil.isNull(user.getAccount()))params.put("bankAccount", user.getAccount());
        try
        {
            JSONObject json = new JSONObject(params);
            // The birthdate must be in dd/MM/yyyy form and is sent as getTime() milliseconds. If
            // DateUtil yields null, getTime() throws NullPointerException, which the catch below
            // logs, and no request is sent.
            json.put("birthdate", DateUtil.fromStringToDate(user.getBirthdate(), "dd/MM/yyyy").getTime());

            result = ServerUtil.sendRequestToServer(endPoint, "POST", json);
            JSONObject jsonObject = new JSONObject(result);
            result = jsonObject.toString();
        }
        catch (JSONException e)
        {
            Buzlog.e(TAG, e.getMessage());
        }
        catch (IOException e)
        {
            Buzlog.e(TAG, e.getMessage());
        }
        catch (NullPointerException e)
        {
            Buzlog.e(TAG, e.getMessage());
        }
        Buzlog.d(TAG, "JSONResult: " + result);
        return result;
    }

    /* Actualiza a un usuario */
    @Override
    public void updateUser(final User user, final CommonInterfaces.UpdateUser in) {
        try
        {
            mAsyncTaskReturnString = new AsyncTask<Void, Void, String>()
            {
                protected void onPreExecute()
                {
                }

                protected String doInBackground(Void... params)
                {
                    return doUpdateUser(user);
                }

                protected void onPostExecute(String result)
                {
                    in.onUpdateUser(result);
                    mAsyncTaskReturnString = null;
                }
            };
            mAsyncTaskReturnString.execute(null, null, null);
        }
        catch (Exception e)
        {
            Buzlog.e(TAG, "updateUser::" + e.getMessage());
        }
    }

    /**
     * Returns null when the server reply is null, the re-serialised JSON on success, the raw reply
     * if it does not parse, or "" after an IOException.
     */
    private String doUpdateUser(final User user)
    {
        String result = "";
        String endPoint = RestApiConfig.RA_UPDATEUSER;
        // The endpoint's format placeholder is filled with the current user's regAppId. This line
        // sits outside the try, so getCurrentUser() must be non-null here.
        endPoint = String.format(endPoint, ApplicationConfig.getCurrentUser().getRegAppId());
        HashMap<String, String> params = new HashMap<String, String>();
        // Unlike registration, the birthdate here is parsed as yyyy-MM-dd, and the field is left
        // out of the body when parsing yields null.
        Date birthdate = DateUtil.fromStringToDate(user.getBirthdate(), "yyyy-MM-dd");
        params.put("cp", user.getCp());
        params.put("name", user.getName());
        params.put("surname", user.getSurname());
        // Sex falls back to "H" when absent, so it is always present in the update body, unlike
        // registration where it is omitted.
        if(!StringUtil.isNull(user.getSex())) params.put("sex", user.getSex().substring(0, 1));
        else params.put("sex", "H");
        try
        {
            JSONObject json = new JSONObject(params);
            if(birthdate != null)json.put("birthdate", birthdate.getTime());
            // Only this request uses PUT; the other updates in this class use POST.
            result = ServerUtil.sendRequestToServer(endPoint, "PUT", json);
            if(result == null)return null;
            JSONObject jsonObject = new JSONObject(result);
            result = jsonObject.toString();
        }
        catch (JSONException e)
        {
        }
        catch (IOException e)
        {
            Buzlog.e(TAG, e.getMessage());
        }
        Buzlog.d(TAG, "JSONResult: " + result);
        return result;
    }

    @Override
    public void forgotPassword(final String email, final CommonInterfaces.ForgotPassword in) {
        try
        {
            mAsyncTaskReturnBoolean = new AsyncTask<Void, Void, Boolean>()
            {
                protected void onPreExecute()
                {
                }

                protected Boolean doInBackground(Void... params)
                {
                    return doForgotPassword(email);
                }

                protected void onPostExecute(Boolean result)
                {
                    in.onForgotDone(result);
                    mAsyncTaskReturnBoolean = null;
                }
            };
            mAsyncTaskReturnBoolean.execute(null, null, null);
        }
        catch (Exception e)
        {
            Buzlog.e(TAG, "checkEmail::" + e.getMessage());
        }
    }

    /**
     * The email goes into the endpoint path through String.format, and the body is an empty map.
     * The result is true only when the reply is non-null and its "content" is true; any exception
     * leaves it false.
     */
    private boolean doForgotPassword(String email)
    {
        Boolean result = false;
        String endPoint = RestApiConfig.RA_FORGOTPASS;
        endPoint = String.format(endPoint, email);
        HashMap<String, String> params = new HashMap<String, String>();
        String res;
        try
        {
            res = ServerUtil.sendRequestToServer(endPoint, "POST", params);
            Buzlog.i(TAG, "Response: " + res);
            if(res != null) result = new JSONObject(res).getBoolean("content");
        }
        catch (JSONException e)
        {
            Buzlog.e(TAG, e.getMessage());
        }
        catch (IOException e)
        {
            Buzlog.e(TAG, e.getMessage());
        }
        Buzlog.d(TAG, "JSONResult: " + result);
        return result;
    }

    @Override
    public void updatePassword(final String currentPass, final String newPassword, final CommonInterfaces.UpdatePassword in) {
        try
        {
            mAsyncTaskReturnBoolean = new AsyncTask<Void, Void, Boolean>()
            {
                protected void onPreExecute()
                {
                }

                protected Boolean doInBackground(Void... params)
                {
                    return doUpdatePassword(currentPass, newPassword);
                }

                protected void onPostExecute(Boolean result)
                {
                    in.onUpdateForgotPassword(result);
                    mAsyncTaskReturnBoolean = null;
                }
            };
            mAsyncTaskReturnBoolean.execute(null, null, null);
        }
        catch (Exception e)
        {
            Buzlog.e(TAG, "login::" + e.getMessage());
        }
    }

    /**
     * The current user's regAppId selects the account, and both passwords travel in the JSON body.
     */
    private boolean doUpdatePassword(String currentPass, String newPass)
    {
        boolean check = false;
        String endPoint = RestApiConfig.RA_UPDATEPASS;
        endPoint = String.format(endPoint, ApplicationConfig.getCurrentUser().getRegAppId());
        HashMap<String, String> params = new HashMap<String, String>();
        String res;
        params.put("currentPassword", currentPass);
        params.put("newPassword", newPass);

        try
        {
            JSONObject json = new JSONObject(params);
            res = ServerUtil.sendRequestToServer(endPoint, "POST", json);
            Buzlog.d(TAG, "Response: " + res);
            // An empty or missing reply is treated as failure before parsing is attempted.
            if(res == null || "".equals(res)){ return check;}
            // Success is read from "status", not "content": {"status":1} gives true, {"status":0}
            // gives false, and a reply without "status" throws JSONException, so the method
            // returns false.
            check = new JSONObject(res).getInt("status") == 1;
            return check;
        }
        catch (JSONException e)
        {
            Buzlog.e(TAG, e.getMessage());
        }
        catch (IOException e)
        {
            Buzlog.e(TAG, e.getMessage());
        }
        Buzlog.d(TAG, "JSONResult: " + check);
        return check;
    }

    /**
     * The reply string goes to onPaypalDone unchanged in meaning: null, re-serialised JSON, raw
     * reply, or "" after an IOException.
     */
    @Override
    public void updatePaypalMail(final String email, final CommonInterfaces.Paypal in) {
        try
        {
            mAsyncTaskReturnString = new AsyncTask<Void, Void, String>()
            {
                protected void onPreExecute()
                {
                }

                protected String doInBackground(Void... params)
                {
                    return doUpdatePaypalMail(email);
                }

                protected void onPostExecute(String result)
                {
                    in.onPaypalDone(result);
                    mAsyncTaskReturnString = null;
                }
            };
            mAsyncTaskReturnString.execute(null, null, null);
        }
        catch (Exception e)
        {
            Buzlog.e(TAG, "updateUser::" + e.getMessage());
        }
    }

    private String doUpdatePaypalMail(String email)
    {
        String result = "";
        // Shares the bank-data endpoint with doUpdateBankAccount but sends only the paypal field.
        String endPoint = RestApiConfig.RA_UPDATEUSERBANKDATA;
        endPoint = String.format(endPoint, ApplicationConfig.getCurrentUser().getRegAppId());
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("paypal", email);
        try
        {
            JSONObject json = new JSONObject(params);
            result = ServerUtil.sendRequestToServer(endPoint, "POST", json);
            if(result == null)return null;
            JSONObject jsonObject = new JSONObject(result);
            result = jsonObject.toString();
        }
        catch (JSONException e)
        {
        }
        catch (IOException e)
        {
            Buzlog.e(TAG, e.getMessage());
        }
        Buzlog.d(TAG, "JSONResult: " + result);
        return result;
    }

    /**
     * Reports through the UpdateUser callback's onUpdateUser, the same method used by updateUser,
     * so the callback alone cannot tell the two requests apart.
     */
    @Override
    public void updateBankAccount(final User user, final CommonInterfaces.UpdateUser in) {
        try
        {
            mAsyncTaskReturnString = new AsyncTask<Void, Void, String>()
            {
                protected void onPreExecute()
                {
                }

                protected String doInBackground(Void... params)
                {
                    return doUpdateBankAccount(user);
                }

                protected void onPostExecute(String result)
                {
                    in.onUpdateUser(result);
                    mAsyncTaskReturnString = null;
                }
            };
            mAsyncTaskReturnString.execute(null, null, null);
        }
        catch (Exception e)
        {
            Buzlog.e(TAG, "updateUser::" + e.getMessage());
        }
    }

    /**
     * Posts account number, bank name and dni together. Its return rules match doUpdatePaypalMail:
     * null for a null reply, re-serialised JSON, the raw reply when parsing fails, or "" after an
     * IOException.
     */
    private String doUpdateBankAccount(User user)
    {
        String result = "";
        String endPoint = RestApiConfig.RA_UPDATEUSERBANKDATA;
        endPoint = String.format(endPoint, ApplicationConfig.getCurrentUser().getRegAppId());
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("bankAccount", user.getAccount());
        params.put("bankName", user.getBanco());
        params.put("dni", user.getDni());
        try
        {
            JSONObject json = new JSONObject(params);
            result = ServerUtil.sendRequestToServer(endPoint, "POST", json);
            if(result == null)return null;
            JSONObject jsonObject = new JSONObject(result);
            result = jsonObject.toString();
        }
        catch (JSONException e)
        {

        }
        catch (IOException e)
        {
            Buzlog.e(TAG, e.getMessage());
        }
        Buzlog.d(TAG, "JSONResult: " + result);
        return result;
    }

}
