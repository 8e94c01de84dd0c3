package app.jobs;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

/**
 * Queues work for a JobIntentService.
 */
public final class WorkScheduler {
    private WorkScheduler() {
    }

    /** Queues intent for the service class under the given job id. */
    public static void enqueue(Context context, Class<?> serviceClass, int jobId, Intent intent) {
        JobIntentService.enqueueWork(context, serviceClass, jobId, intent);
    }
}
