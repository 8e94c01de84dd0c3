/*
 * Fetches one VAST document on a background thread and reports on the main thread through the
 * callback. The body is read whole and decoded as UTF-8, and any failure becomes null.
 */
package de.tordevo.videoVast.vast;

import android.os.AsyncTask;
import app.util4.ChapterUtilsKt;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Loads one VAST document: the first one of an ad (initial) or the one that a wrapper names. */
public class VastLoadTask extends AsyncTask<Void, Void, String> {
    private final VastCallback callback;
    private final String url;
    private final boolean initial;
    private final String userAgent;

    public VastLoadTask(VastCallback callback, String url, boolean initial, String userAgent) {
        this.callback = callback;
        this.url = url;
        this.initial = initial;
        this.userAgent = userAgent;
    }

    @Override
    protected String doInBackground(Void... params) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            if (userAgent != null) connection.setRequestProperty("User-Agent", userAgent);
            try (InputStream in = connection.getInputStream()) {
                return new String(ChapterUtilsKt.readAllBytes(in), StandardCharsets.UTF_8);
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            // Any exception becomes null, including an error status, which makes getInputStream
            // throw.
            return null;
        }
    }

    @Override
    protected void onPostExecute(String document) {
        // Only a failed first load ends the ad. A failed wrapper load passes null on, which
        // VastParser.parse treats as nothing new, returning the details read so far.
        if (document == null && initial) {
            callback.onVastFailed();
        } else {
            callback.onVastDocumentRetrieved(document);
        }
    }
}
