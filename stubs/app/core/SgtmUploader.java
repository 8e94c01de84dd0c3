// Stand-in for the analytics SDK's server-side tagging uploader.
package app.core;

import android.os.Looper;

/**
 * Uploads queued rows to a tagging server; context is the MeasurementContext.
 */
public class SgtmUploader {
    public final Object context;

    public SgtmUploader(Object context) {
        this.context = context;
    }

    /**
     * Fails when called on the main thread.
     */
    public void checkOnWorkerThread() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Call expected from worker thread");
        }
    }
}
