package de.tordevo.videoVast.vast;

import android.os.AsyncTask;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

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
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                return out.toString("UTF-8");
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(String document) {
        if (document == null && initial) {
            callback.onVastFailed();
        } else {
            callback.onVastDocumentRetrieved(document);
        }
    }
}
