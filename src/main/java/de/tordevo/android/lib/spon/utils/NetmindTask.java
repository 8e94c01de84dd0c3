/*
 * Sends one GET request on a background thread to the measurement endpoint from the app
 * properties. The page address goes in the url parameter, followed by each given parameter. The
 * result is the HTTP status code, or null when no endpoint is configured or the request fails.
 */
package de.tordevo.android.lib.spon.utils;

import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import de.tordevo.android.lib.spon.application.SponApplication;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * Counts a page at the Netmind measurement (application.netmind.endpoint): the page's address and
 * the parameters that it asked for, sent as one request.
 */
public class NetmindTask extends AsyncTask<Void, Void, Integer> {
    private final Map<String, String> parameters;
    private final String pageUrl;

    public NetmindTask(Map<String, String> parameters, String pageUrl) {
        this.parameters = parameters;
        this.pageUrl = pageUrl;
    }

    /** The parameters as a gallery's picture gives them (its netmindParameters). */
    public NetmindTask(JSONObject parameters, String pageUrl) {
        // Delegates with an empty map first, then fills that same map with each JSON value read as
        // a string through optString.
        this(new HashMap<String, String>(), pageUrl);
        for (Iterator<String> keys = parameters.keys(); keys.hasNext(); ) {
            String key = keys.next();
            this.parameters.put(key, parameters.optString(key));
        }
    }

    @Override
    protected Integer doInBackground(Void... unused) {
        String endpoint = SponApplication.getInstance().getProperty("application.netmind.endpoint");
        // Without a configured endpoint, nothing is sent.
        if (endpoint == null) return null;
        // Example: endpoint E, page P and parameters a=1 give E with url=P and a=1 appended as
        // encoded query parameters, in the map's iteration order.
        Uri.Builder uri = Uri.parse(endpoint).buildUpon().appendQueryParameter("url", pageUrl);
        for (Map.Entry<String, String> parameter : parameters.entrySet()) {
            uri.appendQueryParameter(parameter.getKey(), parameter.getValue());
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(uri.build().toString()).openConnection();
            try {
                // Reading the response code is what sends the request; the body is never read.
                return connection.getResponseCode();
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            // Any failure, a malformed endpoint included, is logged and gives null.
            Log.w(NetmindTask.class.getSimpleName(), "not counted: " + pageUrl, e);
            return null;
        }
    }
}
