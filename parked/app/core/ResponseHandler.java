/*
 * Links upload responses and one stored URI to a MeasurementApp. A response is handed to the app
 * as status, error and body. While the app is not enabled, a path and its parameters can be saved
 * to settings as a URI string along with the current time. That saved time then decides whether a
 * URI is present and whether it has outlived the configured timeout.
 */
package app.core;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.Map;

public final class ResponseHandler implements UploadResponseListener {
    public final MeasurementApp app;

    public ResponseHandler(MeasurementApp app) {
        this.app = app;
    }

    @Override
    public void onResponse(String tag, int statusCode, Throwable error, byte[] body, Map headers) {
        // Only the status, error and body are passed on; the tag and headers are dropped.
        this.app.handleResponse(statusCode, error, body);
    }

    // Stores the path and parameters as a URI together with the current time
    public void storeUri(String path, Bundle params) {
        MeasurementApp app = this.app;
        Scheduler store = app.scheduler;
        SharedSettings prefs = app.settings;
        MeasurementApp.requireActive(store);
        store.checkOnWorkerThread();
        // Nothing is stored while the app is enabled.
        if (!app.isEnabled()) {
            String url = null;
            // Empty params leave url null, so nothing is stored. An empty path becomes "auto"; for
            // example, path "" with a=1 gives "auto?a=1".
            if (!params.isEmpty()) {
                String endpoint = true == path.isEmpty() ? "auto" : path;
                Uri.Builder builder = new Uri.Builder();
                builder.path(endpoint);
                for (String key : params.keySet()) {
                    // Bundle.getString returns null for any value that is not a String.
                    builder.appendQueryParameter(key, params.getString(key));
                }
                url = builder.build().toString();
            }
            if (!TextUtils.isEmpty(url)) {
                MeasurementApp.requireReady(prefs);
                prefs.storedUri.set(url);
                LongSetting timer = prefs.storedUriTime;
                app.clock.getClass();
                timer.set(System.currentTimeMillis());
            }
        }
    }

    public boolean isStoredUriExpired() {
        if (hasStoredUri()) {
            MeasurementApp app = this.app;
            app.clock.getClass();
            long now = System.currentTimeMillis();
            SharedSettings prefs = app.settings;
            MeasurementApp.requireReady(prefs);
            // Expired when more time than the configured timeout has passed since storage. For
            // example, stored at 1000 and now at 5000 with a timeout of 3000 gives 4000 > 3000,
            // which is expired.
            if (now - prefs.storedUriTime.get() > app.config.getLong(null, ConfigFlags.storedUriTimeout)) {
                return true;
            }
        }
        return false;
    }

    public boolean hasStoredUri() {
        SharedSettings prefs = this.app.settings;
        MeasurementApp.requireReady(prefs);
        // A stored time of 0 or less counts as no URI, so presence is decided by the time, not by
        // the URI string.
        return prefs.storedUriTime.get() > 0L;
    }
}
