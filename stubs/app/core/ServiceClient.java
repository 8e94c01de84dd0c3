// Stand-in for the analytics SDK's client of its measurement service.
package app.core;

import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs requests against the measurement service; here the service is in-process and keeps the
 * last upload status per row.
 */
public class ServiceClient {
    private final Map<Long, UploadStatusUpdate> statusByRow = new HashMap<>();

    /**
     * Fails when called on the main thread.
     */
    public void checkOnWorkerThread() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Call expected from worker thread");
        }
    }

    public void checkInitialized() {
    }

    /**
     * Creates the request that the next service call carries.
     */
    public ServiceRequest buildRequest(boolean includeAppInfo) {
        return new ServiceRequest(includeAppInfo);
    }

    /**
     * Runs the task for the service at once.
     */
    public void runOnService(Runnable task) {
        task.run();
    }

    /**
     * Records the upload status that an update carries.
     */
    public synchronized void storeUploadStatus(ServiceRequest request, UploadStatusUpdate update) {
        statusByRow.put(update.rowId, update);
    }
}
