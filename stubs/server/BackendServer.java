/*
 * Serves an HTTP JSON API on the loopback address. Users, tickets, ticket images, payments and
 * issues are kept in memory lists, while markets, supermarkets, tags and campaigns are read from a
 * JSON catalogue file. handle merges query and body parameters through params and form, then
 * dispatches the path to the two admin routes or, under api, to route. Every JSON reply is wrapped
 * by ok or fail, and errors become 400, 404 or 500. Ticket and payment ids are list size plus one
 * when added. Wallet figures are recomputed from the ticket and payment lists on each request.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the app's backend (the REST API named by application.RestApiConfig), which can't be
 * had. It keeps users, tickets (with their decoded image), issues and payments in memory, derives
 * the wallet and its moves from them, and serves markets, tags, campaigns and supermarkets from
 * catalogue.json (path: system property menta.catalogue, default stubs/server/catalogue.json).
 * API under /api/; GET /api/tickets/{id} gives a ticket's image; POST /admin/tickets/{id} with
 * {status, totalDiscount, products, purchaseDate} (any of them) does the ticket checking, and
 * POST /admin/payments/{id} with {status} the paying, both happening outside the app.
 * Start: main [port] (default 18080), or start(port) in-process (0 = a free port).
 */
public class BackendServer {

    public static final int DEFAULT_PORT = 18080;
    private static final double MIN_PAYMENT = 5;

    private final HttpServer http;
    private final JSONObject catalogue;
    private final long loaded = System.currentTimeMillis();
    private final List<JSONObject> users = new ArrayList<>();
    private final List<JSONObject> tickets = new ArrayList<>();
    private final List<JSONObject> pays = new ArrayList<>();
    private final List<JSONObject> issues = new ArrayList<>();
    private final Map<Integer, byte[]> images = new HashMap<>();

    public static void main(String[] args) throws IOException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("Servidor de pruebas en http://localhost:" + server.getPort() + "/api/");
    }

    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port);
    }

    private BackendServer(int port) throws IOException {
        File file = new File(System.getProperty("menta.catalogue", "stubs/server/catalogue.json"));
        try {
            catalogue = new JSONObject(new String(Files.readAllBytes(file.toPath()), "UTF-8"));
        } catch (JSONException e) {
            throw new IOException("catalogue: " + e.getMessage(), e);
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int code = 200;
        byte[] reply;
        String type = "application/json; charset=UTF-8";
        try {
            String path = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            String[] parts = path.split("/");
            if (parts.length == 3 && parts[0].equals("api") && parts[1].equals("tickets")) {
                reply = images.get(Integer.parseInt(parts[2]));
                if (reply == null) throw new IllegalArgumentException("Ticket desconocido");
                type = "image/jpeg";
            } else {
                JSONObject req = params(exchange);
                Object result = parts[0].equals("admin") && parts.length == 3 && parts[1].equals("tickets")
                        ? checkTicket(Integer.parseInt(parts[2]), req)
                        : parts[0].equals("admin") && parts.length == 3 && parts[1].equals("payments") ? setPayment(Integer.parseInt(parts[2]), req)
                        : parts[0].equals("api") ? route(exchange.getRequestMethod(), path.substring(3).replaceAll("^/", "").split("/"), req) : null;
                if (result == null) {
                    code = 404;
                    result = fail("No encontrado");
                }
                reply = result.toString().getBytes("UTF-8");
            }
        } catch (RuntimeException | JSONException e) {
            code = e instanceof JSONException ? 400 : e instanceof IllegalArgumentException ? 404 : 500;
            reply = fail(String.valueOf(e.getMessage())).toString().getBytes("UTF-8");
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, reply.length);
        OutputStream out = exchange.getResponseBody();
        out.write(reply);
        out.close();
    }

    /** The reply, or null when no route matches. */
    private Object route(String method, String[] p, JSONObject req) throws JSONException {
        switch (p[0]) {
            case "markets": return items(catalogue.getJSONArray("markets"), null);
            case "supermarkets": return items(catalogue.getJSONArray("supermarkets"), null);
            case "tags": return items(catalogue.getJSONArray("tags"), req);
            case "campaigns": return campaigns(req);
        }
        if (!p[0].equals("user") || p.length < 2) return null;
        if (method.equals("POST") && p.length == 2) {
            switch (p[1]) {
                case "register": return register(req);
                case "checkemail": return ok(userByEmail(req.optString("email")) != null);
                case "login": {
                    JSONObject user = userByEmail(req.optString("email"));
                    if (user == null || !user.getString("password").equals(req.optString("password"))) return fail("Email o contraseña incorrectos");
                    user.put("parseId", req.opt("parseId"));
                    return ok(userView(user));
                }
                case "current": {
                    JSONObject user = userByEmail(req.optString("email"));
                    return user == null ? fail("Usuario desconocido") : ok(userView(user));
                }
            }
        }
        if (method.equals("POST") && p.length == 3 && p[1].equals("forgotpassword")) {
            return ok(userByEmail(p[2]) != null);
        }
        JSONObject user = userByRegAppId(p[1]);
        if (user == null) throw new IllegalArgumentException("Usuario desconocido");
        if (method.equals("PUT") && p.length == 2) {
            for (String key : new String[]{"name", "surname", "sex", "cp", "birthdate"}) if (req.has(key)) user.put(key, req.get(key));
            return ok(userView(user));
        }
        if (method.equals("GET") && p.length == 3) {
            switch (p[2]) {
                case "tickets": {
                    JSONArray list = new JSONArray();
                    for (JSONObject t : tickets) if (t.getString("owner").equals(p[1])) list.put(ticketView(t));
                    return items(list, null);
                }
                case "payments": {
                    JSONArray list = new JSONArray();
                    for (JSONObject pay : pays) if (pay.getString("owner").equals(p[1])) list.put(new JSONObject(pay.toString()).put("owner", (Object) null));
                    return items(list, null);
                }
                case "wallet": return ok(wallet(p[1]));
            }
        }
        if (!method.equals("POST")) return null;
        if (p.length == 3) {
            switch (p[2]) {
                case "password":
                    if (!user.getString("password").equals(req.optString("currentPassword"))) return fail("La contraseña actual no es correcta");
                    if (req.optString("newPassword").isEmpty()) return fail("Falta la contraseña nueva");
                    user.put("password", req.getString("newPassword"));
                    return new JSONObject().put("status", 1).put("message", "");
                case "bankdata":
                    for (String key : new String[]{"paypal", "bankAccount", "bankName", "dni"}) if (req.has(key)) user.put(key, req.get(key));
                    return ok(userView(user));
                case "ticket": return uploadTicket(p[1], req);
                case "issue": {
                    JSONObject ticket = ticket(p[1], req.optInt("ticketId"));
                    JSONObject issue = new JSONObject().put("id", issues.size() + 1).put("ticketId", ticket.getInt("id"))
                            .put("description", req.optString("description")).put("type", req.optString("type")).put("status", req.optInt("status"));
                    issues.add(issue);
                    ticket.put("status", 2);
                    return items(new JSONArray().put(issue), null);
                }
                case "payment": return payment(user, req.optString("type"));
            }
        }
        if (p.length == 5 && p[2].equals("tickets") && p[4].equals("correct")) {
            JSONObject ticket = ticket(p[1], Integer.parseInt(p[3]));
            if (ticket.getInt("status") != 1) return fail("El ticket no está pendiente de confirmar");
            ticket.put("status", 3).put("checkDate", System.currentTimeMillis());
            return ticketView(ticket);
        }
        return null;
    }

    private JSONObject register(JSONObject req) throws JSONException {
        String email = req.optString("email").trim();
        if (email.isEmpty() || req.optString("password").isEmpty()) return fail("Faltan el email o la contraseña");
        if (userByEmail(email) != null) return fail("El email ya está registrado");
        JSONObject user = new JSONObject().put("id", String.valueOf(users.size() + 1)).put("regAppId", UUID.randomUUID().toString())
                .put("email", email).put("password", req.getString("password"));
        for (String key : new String[]{"name", "surname", "sex", "cp", "birthdate", "bankAccount", "bankName", "dni", "paypal", "parseId", "regId"}) {
            user.put(key, req.has(key) ? req.get(key) : JSONObject.NULL);
        }
        users.add(user);
        return ok(userView(user));
    }

    private JSONObject uploadTicket(String owner, JSONObject req) throws JSONException {
        byte[] image;
        try {
            image = Base64.getMimeDecoder().decode(req.optString("image"));
        } catch (IllegalArgumentException e) {
            image = new byte[0];
        }
        if (image.length == 0) return fail("Falta la imagen del ticket");
        JSONObject retail = new JSONObject().put("id", req.optInt("retailId")).put("name", "Otros");
        JSONArray supermarkets = catalogue.getJSONArray("supermarkets");
        for (int i = 0; i < supermarkets.length(); i++) {
            if (supermarkets.getJSONObject(i).getInt("id") == req.optInt("retailId")) retail = supermarkets.getJSONObject(i);
        }
        JSONObject ticket = new JSONObject().put("id", tickets.size() + 1).put("owner", owner).put("status", 0).put("totalDiscount", 0)
                .put("retail", retail).put("createDate", System.currentTimeMillis()).put("purchaseDate", JSONObject.NULL)
                .put("products", new JSONArray()).put("paymentId", JSONObject.NULL).put("paymentStatus", JSONObject.NULL);
        tickets.add(ticket);
        images.put(ticket.getInt("id"), image);
        return ticketView(ticket);
    }

    /** The admin route: sets what the ticket checking decided. */
    private JSONObject checkTicket(int id, JSONObject req) throws JSONException {
        JSONObject ticket = ticket(null, id);
        if (req.has("status")) {
            ticket.put("status", req.getInt("status"));
            if (req.getInt("status") == 3) ticket.put("checkDate", System.currentTimeMillis());
        }
        if (req.has("totalDiscount")) ticket.put("totalDiscount", req.getDouble("totalDiscount"));
        if (req.has("products")) ticket.put("products", req.getJSONArray("products"));
        if (req.has("purchaseDate")) ticket.put("purchaseDate", req.get("purchaseDate"));
        return ticketView(ticket);
    }

    /** The admin route: sets the payment's status (StatusPayment code) and, once paid, its pay date. */
    private JSONObject setPayment(int id, JSONObject req) throws JSONException {
        if (id < 1 || id > pays.size()) throw new IllegalArgumentException("Pago desconocido");
        JSONObject pay = pays.get(id - 1).put("status", req.getInt("status"));
        if (req.getInt("status") == 1) pay.put("payDate", System.currentTimeMillis());
        for (JSONObject t : tickets) if (!t.isNull("paymentId") && t.getInt("paymentId") == id) t.put("paymentStatus", req.getInt("status"));
        return ok(new JSONObject(pay.toString()).put("owner", (Object) null));
    }

    /** Pays the user's confirmed tickets not yet paid: refused below 5 € or without payout data. */
    private JSONObject payment(JSONObject user, String type) throws JSONException {
        String account = type.equals("paypal") ? user.optString("paypal") : type.equals("bank") ? user.optString("bankAccount") : "";
        if (account.isEmpty() || account.equals("null")) {
            return fail(type.equals("paypal") ? "Añade tu cuenta de PayPal para pedir el pago" : "Añade tus datos bancarios para pedir el pago");
        }
        double amount = 0;
        JSONArray paid = new JSONArray();
        List<JSONObject> taken = new ArrayList<>();
        for (JSONObject t : tickets) {
            if (t.getString("owner").equals(user.getString("regAppId")) && t.getInt("status") == 3 && t.isNull("paymentId")) {
                amount += t.getDouble("totalDiscount");
                paid.put(t.getInt("id"));
                taken.add(t);
            }
        }
        amount = Math.round(amount * 100) / 100.0;
        if (amount < MIN_PAYMENT) return fail("Necesitas al menos 5 € para pedir el pago");
        JSONObject pay = new JSONObject().put("paymentId", pays.size() + 1).put("owner", user.getString("regAppId")).put("status", 0)
                .put("payDate", JSONObject.NULL).put("payRequestDate", System.currentTimeMillis()).put("amount", amount).put("observation", "")
                .put("bank", type.equals("paypal") ? "PayPal" : user.isNull("bankName") ? "" : user.getString("bankName")).put("bankAccount", account).put("tickets", paid);
        pays.add(pay);
        for (JSONObject t : taken) t.put("paymentId", pay.getInt("paymentId")).put("paymentStatus", 0);
        return ok(new JSONObject(pay.toString()).put("owner", (Object) null));
    }

    /** Pending = confirmed cashback not yet in a payment; paid = payments in PAGADO. One move per credit and per charge. */
    private JSONObject wallet(String owner) throws JSONException {
        double pending = 0, payed = 0;
        JSONArray moves = new JSONArray();
        for (JSONObject t : tickets) {
            if (!t.getString("owner").equals(owner) || t.getInt("status") != 3) continue;
            double amount = t.getDouble("totalDiscount");
            moves.put(new JSONObject().put("id", t.getInt("id") * 2 - 1).put("operation", 0).put("paymentId", JSONObject.NULL)
                    .put("ticketId", t.getInt("id")).put("amount", amount).put("movementDate", t.getLong("checkDate")));
            if (t.isNull("paymentId")) {
                pending += amount;
            } else {
                JSONObject pay = pays.get(t.getInt("paymentId") - 1);
                moves.put(new JSONObject().put("id", t.getInt("id") * 2).put("operation", 1).put("paymentId", pay.getInt("paymentId"))
                        .put("ticketId", t.getInt("id")).put("amount", -amount).put("movementDate", pay.getLong("payRequestDate")));
            }
        }
        for (JSONObject pay : pays) if (pay.getString("owner").equals(owner) && pay.getInt("status") == 1) payed += pay.getDouble("amount");
        pending = Math.round(pending * 100) / 100.0;
        return new JSONObject().put("id", Integer.parseInt(userByRegAppId(owner).getString("id"))).put("amount", pending)
                .put("amountPendingPay", pending).put("amountPayed", payed).put("lastUpdate", System.currentTimeMillis()).put("moves", moves);
    }

    /** Campaigns of a category: ?status=n, or ?updateDate=ms for every one changed since (the catalogue changes when loaded). */
    private JSONObject campaigns(JSONObject req) throws JSONException {
        JSONArray all = catalogue.getJSONArray("campaigns"), list = new JSONArray();
        JSONArray tags = catalogue.getJSONArray("tags");
        for (int i = 0; i < all.length(); i++) {
            JSONObject c = new JSONObject(all.getJSONObject(i).toString());
            if (req.has("category") && c.getInt("category") != req.getInt("category")) continue;
            if (req.has("updateDate") ? req.getLong("updateDate") > loaded : req.has("status") && c.getInt("status") != req.getInt("status")) continue;
            JSONArray ids = c.getJSONArray("tags"), links = new JSONArray();
            for (int j = 0; j < ids.length(); j++) {
                for (int k = 0; k < tags.length(); k++) if (tags.getJSONObject(k).getInt("id") == ids.getInt(j)) links.put(tags.getJSONObject(k));
            }
            list.put(c.put("tags", links));
        }
        return items(list, null);
    }

    private JSONObject items(JSONArray list, JSONObject byCategory) throws JSONException {
        if (byCategory != null && byCategory.has("category")) {
            JSONArray filtered = new JSONArray();
            for (int i = 0; i < list.length(); i++) if (list.getJSONObject(i).getInt("category") == byCategory.getInt("category")) filtered.put(list.get(i));
            list = filtered;
        }
        return ok(new JSONObject().put("items", list));
    }

    private JSONObject ticket(String owner, int id) throws JSONException {
        for (JSONObject t : tickets) if (t.getInt("id") == id && (owner == null || t.getString("owner").equals(owner))) return t;
        throw new IllegalArgumentException("Ticket desconocido");
    }

    private JSONObject ticketView(JSONObject ticket) throws JSONException {
        return new JSONObject(ticket.toString()).put("owner", (Object) null).put("checkDate", (Object) null);
    }

    private JSONObject userView(JSONObject user) throws JSONException {
        return new JSONObject(user.toString()).put("password", (Object) null).put("parseId", (Object) null).put("regId", (Object) null);
    }

    private JSONObject userByEmail(String email) throws JSONException {
        for (JSONObject u : users) if (u.getString("email").equalsIgnoreCase(email.trim())) return u;
        return null;
    }

    private JSONObject userByRegAppId(String regAppId) throws JSONException {
        for (JSONObject u : users) if (u.getString("regAppId").equals(regAppId)) return u;
        return null;
    }

    private static JSONObject ok(Object content) throws JSONException {
        return new JSONObject().put("status", 1).put("message", "").put("content", content);
    }

    private static JSONObject fail(String message) {
        try {
            return new JSONObject().put("status", 0).put("message", message);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Query parameters plus the body: a JSON object or form fields. */
    private static JSONObject params(HttpExchange exchange) throws IOException, JSONException {
        JSONObject req = new JSONObject();
        form(exchange.getRequestURI().getRawQuery(), req);
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[65536];
        for (int n; (n = in.read(buffer)) != -1; ) body.write(buffer, 0, n);
        String text = body.toString("UTF-8").trim();
        if (text.startsWith("{")) {
            JSONObject json = new JSONObject(text);
            for (java.util.Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                req.put(key, json.get(key));
            }
        } else {
            form(text, req);
        }
        return req;
    }

    private static void form(String text, JSONObject into) throws IOException, JSONException {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }
}
