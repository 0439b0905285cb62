package com.brisatro.mentastudio.app;

import com.brisatro.mentastudio.app.application.RestApiConfig;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.rules.ExternalResource;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.CompletableFuture;

import server.BackendServer;

/**
 * Runs the backend stand-in (stubs/server) on a free port for each test and points the app's base
 * URL at it. Usage:
 * <pre>
 *   &#64;Rule public StubServerRule server = new StubServerRule();
 *   CompletableFuture&lt;String&gt; reply = new CompletableFuture&lt;&gt;();
 *   new ProductsRestUtil().getMarkets(reply::complete);
 *   String markets = StubServerRule.await(reply);      // runs the AsyncTask's onPostExecute
 *   server.setTicket(ticketId, 1, 6.5, products);     // the ticket checking done outside the app
 *   server.setPayment(paymentId, 1);                  // the paying done outside the app
 * </pre>
 */
public class StubServerRule extends ExternalResource {

    private BackendServer server;

    @Override
    protected void before() throws IOException {
        server = BackendServer.start(0);
        System.setProperty(RestApiConfig.BASE_URL_PROPERTY, "http://localhost:" + server.getPort() + "/api/");
    }

    @Override
    protected void after() {
        System.clearProperty(RestApiConfig.BASE_URL_PROPERTY);
        server.stop();
    }

    /**
     * Sets a ticket's status (StatusTicket code), cashback and products (null keeps them) through
     * the stand-in's route POST /admin/tickets/{id}.
     */
    public void setTicket(int ticketId, int status, double cashback, JSONArray products) throws Exception {
        JSONObject body = new JSONObject().put("status", status).put("totalDiscount", cashback);
        if (products != null) body.put("products", products);
        admin("tickets/" + ticketId, body);
    }

    /** Sets a payment's status (StatusPayment code) through the stand-in's route POST /admin/payments/{id}. */
    public void setPayment(int paymentId, int status) throws Exception {
        admin("payments/" + paymentId, new JSONObject().put("status", status));
    }

    private void admin(String route, JSONObject body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://localhost:" + server.getPort() + "/admin/" + route).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes("UTF-8"));
        }
        if (connection.getResponseCode() != 200) throw new AssertionError(route + ": " + connection.getResponseCode());
        connection.disconnect();
    }

    /**
     * Waits for the AsyncTask's background work and runs the main looper until the callback has
     * completed the reply.
     */
    public static <T> T await(CompletableFuture<T> reply) throws Exception {
        UiSupport.waitFor(reply::isDone);
        return reply.get();
    }
}
