/*
 * Creates one WorkManager Trackers instance from the given context and task executor and holds it
 * in the public field real.
 */
package autoload;

import android.content.Context;

import androidx.work.impl.constraints.trackers.Trackers;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

/**
 * WorkManager's constraint trackers (battery, storage, network) for the context.
 */
public class AutoLoadCallback {
    public final Trackers real;

    public AutoLoadCallback(Context context, TaskExecutor taskExecutor) {
        this.real = new Trackers(context, taskExecutor);
    }
}
