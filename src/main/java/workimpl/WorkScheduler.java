/*
 * Gives the app three WorkManager operations keyed by unique name: enqueue one-time work with a
 * chosen clash policy, enqueue periodic work that keeps any existing schedule, and cancel. Each
 * call unwraps the app's request and policy wrappers and returns WorkManager's Operation, which
 * callers can observe for completion. getInstance creates a new wrapper on every call, but always
 * around the application's WorkManager, so all instances act on the same queue.
 */
package workimpl;

import android.content.Context;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.Operation;
import androidx.work.WorkManager;

import executors.WorkTaskExecutor;

/**
 * The app's access to WorkManager: enqueues and cancels unique work. Everything is handed on to
 * the real {@link WorkManager} of the application.
 */
public final class WorkScheduler {
    /** The settings the operations run with; only its tracer is read. */
    public static final class Settings {
        /** Trace sink of the operations; none here. */
        public final Object tracer = null;
    }

    /** The WorkManager everything is handed to. */
    public final WorkManager workManager;
    /** Operation settings. */
    public final Settings configuration = new Settings();
    /** Runs operations one after another (a {@link WorkTaskExecutor}). */
    public final Object taskExecutor = new WorkTaskExecutor();

    private WorkScheduler(WorkManager workManager) {
        this.workManager = workManager;
    }

    /** The scheduler for the application of the given context. */
    public static WorkScheduler getInstance(Context context) {
        // The application context is used, so the WorkManager lookup never keeps an Activity
        // alive. WorkManager.getInstance throws IllegalStateException when WorkManager is not
        // initialised.
        return new WorkScheduler(WorkManager.getInstance(context.getApplicationContext()));
    }

    /** Enqueues one-time work under a unique name, resolving a clash with the given policy. */
    public final Operation enqueueUniqueWork(String name, work.ExistingPolicy policy, work.OneTimeRequest request) {
        // With REPLACE, pending work of the same name is cancelled and replaced. KEEP ignores the
        // new request while work of that name is pending, and APPEND chains the new request after
        // it.
        return workManager.enqueueUniqueWork(name, policy.policy, request.request);
    }

    /** Enqueues periodic work under a unique name; already scheduled work of that name is kept. */
    public final Operation enqueueUniquePeriodicWork(String name, work.PeriodicRequest request) {
        // Because the policy is KEEP, a changed interval or input takes effect only after the name
        // has been cancelled.
        return workManager.enqueueUniquePeriodicWork(name, ExistingPeriodicWorkPolicy.KEEP, request.request);
    }

    /** Cancels all work enqueued under the unique name. */
    public final Operation cancelUniqueWork(String name) {
        // Cancels every pending or running item under the name; a name with no work still returns
        // an Operation.
        return workManager.cancelUniqueWork(name);
    }
}
