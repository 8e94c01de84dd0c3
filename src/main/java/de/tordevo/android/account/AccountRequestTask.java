/*
 * Runs one back-office request. onPreExecute and onPostExecute run on the main thread, around
 * doInBackground, which does the network work. Cookies are handled by hand: they are read from the
 * shared store before sending and added from Set-Cookie headers afterwards. That way a session
 * cookie from the login reaches the request that follows.
 */
package de.tordevo.android.account;

import android.os.AsyncTask;
import android.util.Log;
import app.util4.ChapterUtilsKt;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

/**
 * One request to the back office: the form data goes as the query ("get") or as the body ("post"),
 * with the cookies of the store; the JSON answer, or null when none came, goes to the login task.
 */
public class AccountRequestTask extends AsyncTask<Void, Void, JSONObject> {
    private static final String TAG = AccountRequestTask.class.getSimpleName();

    private final AccountAction action;
    private final AccountAction nextAction;
    private final String url;
    private final String method;
    private final String data;
    private final String sessionId;
    private final CookieStore cookieStore;
    private final AccountLoginTask loginTask;

    public AccountRequestTask(AccountAction action, AccountAction nextAction, String url, String method, String data,
                              String sessionId, CookieStore cookieStore, AccountLoginTask loginTask) {
        this.action = action;
        this.nextAction = nextAction;
        this.url = url;
        this.method = method;
        this.data = data;
        this.sessionId = sessionId;
        this.cookieStore = cookieStore;
        this.loginTask = loginTask;
    }

    @Override
    protected void onPreExecute() {
        loginTask.callback.onPending();
    }

    @Override
    protected JSONObject doInBackground(Void... params) {
        // Any method other than post, in any letter case, is sent as a GET.
        boolean post = "post".equalsIgnoreCase(method);
        try {
            // A GET carries the form data as its query; with null data the bare URL is used. A
            // malformed URL throws IllegalArgumentException, which is caught below.
            URI uri = URI.create(post || data == null ? url : url + "?" + data);
            HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
            StringBuilder cookies = new StringBuilder();
            for (HttpCookie cookie : cookieStore.get(uri)) {
                // Builds one Cookie header, such as a=1; b=2, from the store's cookies for this
                // URI.
                cookies.append(cookies.length() > 0 ? "; " : "").append(cookie.getName()).append('=').append(cookie.getValue());
            }
            if (cookies.length() > 0) connection.setRequestProperty("Cookie", cookies.toString());
            if (post) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(data.getBytes(StandardCharsets.UTF_8));
                }
            }
            // getResponseCode sends the request and waits for the status.
            int status = connection.getResponseCode();
            for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                // The status line's entry has a null key, which equalsIgnoreCase rejects.
                if ("Set-Cookie".equalsIgnoreCase(header.getKey())) {
                    for (String value : header.getValue()) {
                        for (HttpCookie cookie : HttpCookie.parse(value)) cookieStore.add(uri, cookie);
                    }
                }
            }
            // From status 400 upwards the error stream is read, so a JSON error answer still
            // reaches onResponse. With no stream at all the result is null.
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            if (in == null) return null;
            String body = new String(ChapterUtilsKt.readAllBytes(in), StandardCharsets.UTF_8);
            in.close();
            // A body that is not JSON throws JSONException and yields null.
            return new JSONObject(body);
        } catch (IOException | JSONException | IllegalArgumentException e) {
            // Every caught failure ends as a null answer, which the login task reports as a
            // communication error.
            Log.e(TAG, action + " failed: " + e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(JSONObject response) {
        // Runs on the main thread, so the callback can touch views.
        loginTask.onResponse(action, nextAction, sessionId, response);
    }
}
