/*
 * Sends tracking hits in the background: each URL given to execute is requested in turn, with the
 * User-Agent header set only when one was given, and only the status code is awaited, so the
 * response body is never read.
 */
package de.tordevo.videoVast;

import android.os.AsyncTask;
import java.net.HttpURLConnection;
import java.net.URL;

/** Calls VAST tracking URLs (impressions, events, clicks, errors) with the player's user agent. */
public class VideoTrackingTask extends AsyncTask<String, Void, Void> {
    private final String userAgent;

    public VideoTrackingTask(String userAgent) {
        this.userAgent = userAgent;
    }

    @Override
    protected Void doInBackground(String... urls) {
        for (String url : urls) {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                if (userAgent != null) connection.setRequestProperty("User-Agent", userAgent);
                // Asking for the status code is what sends the request and waits for the reply,
                // and a failure throws into the catch, so the next URL is still called.
                connection.getResponseCode();
                connection.disconnect();
            } catch (Exception e) {
                // a tracking call that fails is not repeated
            }
        }
        return null;
    }
}
