// Stand-in for the publisher's back end on this machine: one HTTPS server (key and certificate in
// localhost.p12 beside this file) that serves a folder's files and keeps the writes that the app makes.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * GET answers a file of the folder under its path (the feeds, JSON, audio and publication files
 * that a run or test supplies). The writes are kept per caller:
 * <ul>
 * <li>POST push-api/reg, set, ureg and list: the push tags of each deviceId (reg adds the
 * tagSourceId entries, set replaces them, ureg removes them or, without any, all of them; list
 * answers [{"sourceId": tag}, ...]); the others answer "OK".</li>
 * <li>PUT and GET playlist-sync: the playlist state last put for the account, told apart by the
 * request's Cookie header.</li>
 * <li>POST purchase-api/add and add-with-account: registers a purchase and answers its token, but
 * only after {@link #acceptPurchases} was called; before that it refuses (403), as an unpaid store
 * would. POST purchase-api/link links a registered purchase to the bearer's account.</li>
 * <li>backoffice/login, loginbytoken, logout, accountdata, checkalias and comment (the older
 * generation's account back office, form data as query or body): logs the accounts of the folder's
 * backoffice/accounts.json in (by name and password, by the autologin pair it handed out, or by a
 * token of the account), keeps their sessions and the comments per thread; it refuses a comment
 * without title or text.</li>
 * <li>GET adserver/track: an ad server's tracking call (VAST impressions, events, clicks and
 * errors); it keeps each call's query in the order of arrival.</li>
 * </ul>
 * README gives the command that starts it on a folder; StartApp and the tests start it in their own
 * process.
 */
public final class BackendServer {
    /** The port of home_url in the app's application.properties. */
    public static final int PORT = 8080;

    private final File folder;
    private final HttpsServer server;
    private final Map<String, Set<String>> pushTags = new HashMap<>();
    private final Map<String, byte[]> playlists = new HashMap<>();
    /** Registered purchases: purchase token to the token handed back for it. */
    private final Map<String, String> purchases = new HashMap<>();
    /** Linked purchases: account token to its purchase tokens. */
    private final Map<String, Set<String>> accounts = new HashMap<>();
    private boolean acceptingPurchases;
    /** Back office sessions and autologin passwords: id to login name, login name to password. */
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, String> autologins = new HashMap<>();
    private final Map<String, JSONArray> comments = new HashMap<>();
    private final List<String> tracked = new ArrayList<>();

    private BackendServer(File folder, int port) throws Exception {
        this.folder = folder.getCanonicalFile();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream("stubs/backend/localhost.p12")) {
            keys.load(in, "backend".toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance("SunX509");
        keyManagers.init(keys, "backend".toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("localhost", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", this::handle);
        server.start();
    }

    /** Serves folder on port until {@link #stop}. */
    public static BackendServer start(File folder, int port) throws Exception {
        return new BackendServer(folder, port);
    }

    public void stop() {
        server.stop(0);
    }

    /** From now on purchase registrations are taken. */
    public synchronized void acceptPurchases() {
        acceptingPurchases = true;
    }

    /** The push tags registered for deviceId. */
    public synchronized Set<String> pushTags(String deviceId) {
        return new LinkedHashSet<>(pushTags.getOrDefault(deviceId, new LinkedHashSet<>()));
    }

    /** The purchase tokens linked to the account of accessToken. */
    public synchronized Set<String> linkedPurchases(String accessToken) {
        return new LinkedHashSet<>(accounts.getOrDefault(accessToken, new LinkedHashSet<>()));
    }

    /** The queries of the ad server's tracking calls so far. */
    public synchronized List<String> tracked() {
        return new ArrayList<>(tracked);
    }

    /** The comments posted to a forum thread. */
    public synchronized JSONArray comments(String threadId) throws JSONException {
        return new JSONArray(comments.getOrDefault(threadId, new JSONArray()).toString());
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String method = exchange.getRequestMethod();
            byte[] body = exchange.getRequestBody().readAllBytes();
            if (path.startsWith("/push-api/") && method.equals("POST")) {
                pushApi(exchange, path.substring("/push-api/".length()), new JSONObject(new String(body, StandardCharsets.UTF_8)));
            } else if (path.equals("/playlist-sync") && method.equals("PUT")) {
                playlists.put(String.valueOf(exchange.getRequestHeaders().getFirst("Cookie")), body);
                answer(exchange, 200, "OK");
            } else if (path.equals("/playlist-sync") && method.equals("GET")) {
                byte[] state = playlists.get(String.valueOf(exchange.getRequestHeaders().getFirst("Cookie")));
                answer(exchange, state == null ? 404 : 200, state == null ? new byte[0] : state, "application/json");
            } else if (path.startsWith("/purchase-api/") && method.equals("POST")) {
                purchaseApi(exchange, path.substring("/purchase-api/".length()), new JSONObject(new String(body, StandardCharsets.UTF_8)));
            } else if (path.equals("/adserver/track")) {
                synchronized (this) {
                    tracked.add(exchange.getRequestURI().getQuery());
                }
                answer(exchange, 200, new byte[0], "image/gif");
            } else if (path.startsWith("/backoffice/")) {
                String form = method.equals("POST") ? new String(body, StandardCharsets.UTF_8) : exchange.getRequestURI().getRawQuery();
                backoffice(exchange, path.substring("/backoffice/".length()), form(form));
            } else if (method.equals("GET")) {
                File file = new File(folder, path).getCanonicalFile();
                if (!file.toPath().startsWith(folder.toPath()) || !file.isFile()) {
                    answer(exchange, 404, "not found: " + path);
                } else {
                    String type = URLConnection.guessContentTypeFromName(file.getName());
                    answer(exchange, 200, Files.readAllBytes(file.toPath()), type != null ? type : "application/octet-stream");
                }
            } else {
                answer(exchange, 405, method + " " + path);
            }
        } catch (JSONException e) {
            answer(exchange, 400, "{\"error\":\"" + e.getMessage() + "\"}");
        }
    }

    private void pushApi(HttpExchange exchange, String action, JSONObject request) throws IOException, JSONException {
        Set<String> tags = pushTags.computeIfAbsent(request.getString("deviceId"), device -> new LinkedHashSet<>());
        JSONArray given = request.optJSONArray("tagSourceId");
        Set<String> named = new LinkedHashSet<>();
        for (int i = 0; given != null && i < given.length(); i++) {
            named.add(given.getString(i));
        }
        switch (action) {
            case "list":
                JSONArray listed = new JSONArray();
                for (String tag : tags) {
                    listed.put(new JSONObject().put("sourceId", tag));
                }
                answer(exchange, 200, listed.toString().getBytes(StandardCharsets.UTF_8), "application/json");
                return;
            case "set":
                tags.clear();
                tags.addAll(named);
                break;
            case "reg":
                tags.addAll(named);
                break;
            case "ureg":
                if (named.isEmpty()) {
                    tags.clear();
                } else {
                    tags.removeAll(named);
                }
                break;
            default:
                answer(exchange, 404, "{\"error\":\"unknown action " + action + "\"}");
                return;
        }
        answer(exchange, 200, "OK");
    }

    private void purchaseApi(HttpExchange exchange, String action, JSONObject purchase) throws IOException, JSONException {
        String purchaseToken = purchase.getString("purchaseToken");
        if (action.equals("link")) {
            String authorization = String.valueOf(exchange.getRequestHeaders().getFirst("Authorization"));
            if (!authorization.startsWith("Bearer ") || !purchases.containsKey(purchaseToken)) {
                answer(exchange, 404, "{\"error\":\"unknown purchase or account\"}");
                return;
            }
            accounts.computeIfAbsent(authorization.substring("Bearer ".length()), account -> new LinkedHashSet<>()).add(purchaseToken);
            answer(exchange, 200, "OK");
        } else if (!action.equals("add") && !action.equals("add-with-account")) {
            answer(exchange, 404, "{\"error\":\"unknown action " + action + "\"}");
        } else if (!acceptingPurchases) {
            answer(exchange, 403, "{\"error\":\"purchase not accepted\"}");
        } else {
            String token = purchases.computeIfAbsent(purchaseToken, given -> UUID.randomUUID().toString());
            if (purchase.has("accessToken")) {
                accounts.computeIfAbsent(purchase.getString("accessToken"), account -> new LinkedHashSet<>()).add(purchaseToken);
            }
            answer(exchange, 200, new JSONObject().put("token", token).put("tokenDetail", purchase.getString("productId")).toString().getBytes(StandardCharsets.UTF_8), "application/json");
        }
    }

    private static Map<String, String> form(String data) {
        Map<String, String> fields = new HashMap<>();
        for (String field : data == null ? new String[0] : data.split("&")) {
            int at = field.indexOf('=');
            if (at > 0) fields.put(java.net.URLDecoder.decode(field.substring(0, at), StandardCharsets.UTF_8),
                    java.net.URLDecoder.decode(field.substring(at + 1), StandardCharsets.UTF_8));
        }
        return fields;
    }

    private void backoffice(HttpExchange exchange, String action, Map<String, String> form) throws IOException, JSONException {
        File file = new File(folder, "backoffice/accounts.json");
        JSONArray known = new JSONArray(file.isFile() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "[]");
        JSONObject account = null;
        String sessionUser = sessions.get(form.get("f.sessionId"));
        for (int i = 0; i < known.length(); i++) {
            JSONObject candidate = known.getJSONObject(i);
            String name = candidate.getString("loginName");
            boolean byPassword = name.equals(form.get("f.loginName")) && candidate.getString("password").equals(form.get("f.password"));
            boolean byAutologin = name.equals(form.get("f.autologinUser")) && form.get("f.autologinPwd") != null
                    && form.get("f.autologinPwd").equals(autologins.get(name));
            boolean byToken = form.get("f.token") != null && form.get("f.token").equals(candidate.optString("token", null));
            if (action.startsWith("login") ? byPassword || byAutologin || byToken : name.equals(sessionUser)) account = candidate;
        }
        JSONObject answer = new JSONObject().put("status", account == null ? "error" : "ok");
        if (account == null) {
            answer.put("message", action.startsWith("login") ? "Login name or password wrong" : "Not logged in");
        } else if (action.startsWith("login")) {
            String sessionId = UUID.randomUUID().toString();
            sessions.put(sessionId, account.getString("loginName"));
            answer.put("sessionId", sessionId).put("name", account.optString("name")).put("alias", account.optString("alias"));
            if ("true".equals(form.get("f.returnAutologin"))) {
                String password = autologins.computeIfAbsent(account.getString("loginName"), name -> UUID.randomUUID().toString());
                answer.put("autologinUser", account.getString("loginName")).put("autologinPwd", password);
            }
        } else if (action.equals("logout")) {
            sessions.remove(form.get("f.sessionId"));
        } else if (action.equals("accountdata") || action.equals("checkalias")) {
            answer.put("name", account.optString("name")).put("alias", account.optString("alias"));
            if (action.equals("checkalias")) answer.put("isForum", account.has("forumAlias")).put("forumAlias", account.optString("forumAlias"));
        } else if (action.equals("comment")) {
            String title = form.getOrDefault("f.title", "").trim();
            String text = form.getOrDefault("f.content", "").trim();
            if (title.isEmpty() || text.isEmpty()) {
                answer.put("status", "error").put("message", "Please give your comment a title and a text.");
            } else {
                comments.computeIfAbsent(form.get("f.threadId"), thread -> new JSONArray()).put(new JSONObject()
                        .put("alias", account.has("forumAlias") ? account.getString("forumAlias") : form.get("f.alias"))
                        .put("title", title).put("content", text));
                answer.put("message", "Thank you for your comment.");
            }
        } else {
            answer(exchange, 404, "{\"error\":\"unknown action " + action + "\"}");
            return;
        }
        answer(exchange, 200, answer.toString().getBytes(StandardCharsets.UTF_8), "application/json");
    }

    private static void answer(HttpExchange exchange, int code, String text) throws IOException {
        answer(exchange, code, text.getBytes(StandardCharsets.UTF_8), "text/plain; charset=utf-8");
    }

    private static void answer(HttpExchange exchange, int code, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws Exception {
        start(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : PORT);
        System.out.println("Serving " + args[0] + " at https://localhost:" + (args.length > 1 ? args[1] : PORT) + "/");
    }
}
