// Stand-in for the analytics SDK's session tracker.
package app.core;

import android.os.Looper;

/**
 * Tracks sessions for the measurement runtime; it runs on the runtime's worker thread.
 */
public class SessionTracker {
    public final Object runtime;

    public SessionTracker(MeasurementRuntime runtime) {
        this.runtime = runtime;
    }

    /** Fails when called on the main thread. */
    public void checkOnWorkerThread() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Call expected from worker thread");
        }
    }

    /** Fails when the runtime has not been set up. */
    public void checkInitialized() {
        if (runtime == null) {
            throw new IllegalStateException("Not initialized");
        }
    }
}
