/*
 * Holds a built periodic request; WorkScheduler.enqueueUniquePeriodicWork reads request.
 */
package work;

import androidx.work.PeriodicWorkRequest;

/** A built periodic work request; {@link #request} is the WorkManager request to enqueue. */
public final class PeriodicRequest {
    public final PeriodicWorkRequest request;

    public PeriodicRequest(PeriodicWorkRequest request) {
        this.request = request;
    }
}
