/*
 * Fetches a URL on the AsyncTask background thread, parses the body as one JSON object and passes
 * it to the callbacks on the main thread.
 */
package de.tordevo.android.lib.spon.tasks;

import android.os.AsyncTask;
import android.util.Log;
import app.util4.ChapterUtilsKt;

import de.tordevo.android.common.ActivityCallbacks;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/** Loads a gallery's JSON document and hands it (null when it fails) to the screen. */
public class GalleryLoadTask extends AsyncTask<Void, Void, JSONObject> {
    private final String url;
    private final ActivityCallbacks callbacks;

    public GalleryLoadTask(String url, ActivityCallbacks callbacks) {
        this.url = url;
        this.callbacks = callbacks;
    }

    @Override
    protected JSONObject doInBackground(Void... params) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = connection.getInputStream()) {
                // The whole body is read into memory and decoded as UTF-8; a body that is not a
                // JSON object throws JSONException.
                return new JSONObject(new String(ChapterUtilsKt.readAllBytes(in), StandardCharsets.UTF_8));
            } finally {
                connection.disconnect();
            }
        } catch (IOException | JSONException e) {
            // HTTP error statuses surface as an IOException from getInputStream, so they also
            // yield null.
            Log.e(GalleryLoadTask.class.getSimpleName(), "not loaded: " + url + ": " + e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(JSONObject result) {
        // Called every time, also with null, so onResponse must handle a failed load.
        callbacks.onResponse(result);
    }
}
