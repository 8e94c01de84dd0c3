/*
 * Either forwards WorkManager's TaskExecutor calls or only carries four values. Only the executor
 * constructor sets real.
 */
package ads.client;

import androidx.work.impl.utils.taskexecutor.SerialExecutor;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import executors.ExecutorWrapper;

import java.util.concurrent.Executor;

/**
 * WorkManager's task executor over the configured executor (WorkManagerTaskExecutor does the
 * work). primary is a serial executor over the same executor, used for database queries;
 * secondary is free for the holder's owner. Built from four values (kind 11), it is instead a web
 * download waiting to start: url, user agent, content disposition and mime type, in that order.
 */
public class StateHolder implements TaskExecutor {
    private final WorkManagerTaskExecutor real;
    public Object primary;
    public Object secondary;
    public Object tertiary;
    public Object quaternary;

    public StateHolder(Executor taskExecutor) {
        this.real = new WorkManagerTaskExecutor(taskExecutor);
        // This is the fully qualified app.invalidation.SerialExecutor, not the imported
        // WorkManager SerialExecutor; the executor is wrapped in ExecutorWrapper first.
        this.primary = new app.invalidation.SerialExecutor(new ExecutorWrapper(taskExecutor));
    }

    public StateHolder(Object primary, Object secondary, Object tertiary, Object quaternary, int kind) {
        // real stays null here, so a holder built this way cannot serve the TaskExecutor methods
        // below.
        this.real = null;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.quaternary = quaternary;
    }

    @Override
    public Executor getMainThreadExecutor() {
        // Delegates to real. On a four-value holder real is null, so this getter and the serial
        // one both throw NullPointerException.
        return real.getMainThreadExecutor();
    }

    @Override
    public SerialExecutor getSerialTaskExecutor() {
        return real.getSerialTaskExecutor();
    }
}
