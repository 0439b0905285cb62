package com.brisatro.mentastudio.app.server;

import com.brisatro.mentastudio.app.application.RestApiConfig;
import com.brisatro.mentastudio.app.logs.Buzlog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Sends one request to the backend and returns the reply body: "" when there is none, the error
 * body on an HTTP error status. IOException is thrown only when the server can't be reached.
 */
public class ServerUtil {

    private static final String TAG = "ServerUtil";

    public static String sendRequestToServer(String endPoint, String method, JSONObject body) throws IOException {
        return send(endPoint, method, "application/json; charset=UTF-8", body != null ? body.toString() : null);
    }

    /**
     * The params go in the query string for GET and as form fields in the body otherwise.
     */
    public static String sendRequestToServer(String endPoint, String method, HashMap<String, String> params) throws IOException {
        StringBuilder query = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (query.length() > 0) query.append('&');
                query.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                        .append(param.getValue() != null ? URLEncoder.encode(param.getValue(), "UTF-8") : "");
            }
        }
        if ("GET".equals(method)) {
            if (query.length() > 0) endPoint += (endPoint.contains("?") ? "&" : "?") + query;
            return send(endPoint, method, null, null);
        }
        return send(endPoint, method, "application/x-www-form-urlencoded; charset=UTF-8", query.toString());
    }

    private static String send(String endPoint, String method, String contentType, String body) throws IOException {
        URL url = new URL(RestApiConfig.getBaseUrl() + endPoint);
        Buzlog.d(TAG, method + " " + url);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            connection.setRequestMethod(method);
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(60000);
            connection.setRequestProperty("Accept", "application/json");
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", contentType);
                OutputStream out = connection.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            if (in == null) return "";
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) reply.write(buffer, 0, n);
            in.close();
            return reply.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
