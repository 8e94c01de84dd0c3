/*
 * Holds a built WorkManager one-time request; WorkScheduler.enqueueUniqueWork reads request.
 */
package work;

import androidx.work.OneTimeWorkRequest;

/** A built one-time work request; {@link #request} is the WorkManager request to enqueue. */
public final class OneTimeRequest {
    public final OneTimeWorkRequest request;

    public OneTimeRequest(OneTimeWorkRequest request) {
        this.request = request;
    }
}
