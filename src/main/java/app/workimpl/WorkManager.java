/*
 * Wraps androidx.work's WorkManager and unwraps the app's policy and request types when
 * enqueueing; getInstance builds a new wrapper on each call.
 */
package app.workimpl;

import android.content.Context;
import app.work.ExistingWorkPolicy;
import app.work.OneTimeWorkRequest;

/** Queues the app's work requests with WorkManager. */
public final class WorkManager {
    public final androidx.work.WorkManager workManager;

    private WorkManager(androidx.work.WorkManager workManager) {
        this.workManager = workManager;
    }

    public static WorkManager getInstance(Context context) {
        // The application context is passed, so the wrapper never holds on to an activity.
        return new WorkManager(androidx.work.WorkManager.getInstance(context.getApplicationContext()));
    }

    /** Queues the request as unique work under name, handling existing work by the policy. */
    public void enqueueUniqueWork(String name, ExistingWorkPolicy policy, OneTimeWorkRequest request) {
        // Passes on the androidx policy and request that the app's types carry.
        workManager.enqueueUniqueWork(name, policy.policy, request.request);
    }
}
