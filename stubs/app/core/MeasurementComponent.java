// Stand-in for the analytics SDK's trigger-URI registration component.
package app.core;

import android.os.Looper;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * Registers queued trigger URIs one at a time. busy is set while one registration runs and
 * attempts counts the tries of the current one.
 */
public class MeasurementComponent {
    public final Object runtime;
    public boolean busy;
    public int attempts = 1;
    public final Queue<TriggerUri> pending = new ArrayDeque<>();

    public MeasurementComponent(MeasurementRuntime runtime) {
        this.runtime = runtime;
    }

    /** Fails when called on the main thread. */
    public void verifyThread() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Call expected from worker thread");
        }
    }

    /** Takes the next queued trigger URI, if any; registration is not available here. */
    public void processNext() {
        if (busy) {
            return;
        }
        TriggerUri next = pending.poll();
        if (next != null) {
            ((MeasurementRuntime) runtime).logger.info.log(next.uri, "Trigger URI registration not available");
        }
    }
}
