/*
 * Wraps the WorkManager so callers enqueue unique work with wrapper types instead of WorkManager's
 * own.
 */
package c3;

import android.content.Context;

import androidx.work.Operation;
import androidx.work.WorkManager;

/** The application's WorkManager, for enqueueing unique one-time work built with {@link b3.a0_2}. */
public final class y_2 {
    private final WorkManager workManager;

    private y_2(WorkManager workManager) {
        this.workManager = workManager;
    }

    /** The WorkManager of the context's application (getInstance). */
    public static y_2 e(Context context) {
        // Passing the application context keeps the instance from holding an activity or other
        // short-lived context.
        return new y_2(WorkManager.getInstance(context.getApplicationContext()));
    }

    /** Enqueues the request (a {@link b3.b0_2}) as unique work under the name (enqueueUniqueWork). */
    public final Operation c(String name, b3.m_2 policy, Object request) {
        // Any request that is not a b3.b0_2 fails here with ClassCastException.
        return workManager.enqueueUniqueWork(name, policy.policy, ((b3.b0_2) request).request);
    }
}
