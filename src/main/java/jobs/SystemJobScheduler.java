/*
 * Adapts WorkManager's built-in JobScheduler-backed scheduler to the app's Scheduler interface.
 * The constructor builds the real scheduler once from the context, the database and the unwrapped
 * configuration, and real() hands that same instance back on every call.
 */
package jobs;

import android.content.Context;

import androidx.work.impl.WorkDatabase;

import work.Configuration;

import workimpl.Scheduler;

/**
 * Schedules work through the platform JobScheduler; WorkManager's SystemJobScheduler does the work.
 */
public class SystemJobScheduler implements Scheduler {
    /**
     * Built once in the constructor and never replaced, so every real() call returns the same
     * scheduler.
     */
    private final androidx.work.impl.background.systemjob.SystemJobScheduler real;

    public SystemJobScheduler(Context context, WorkDatabase database, Configuration configuration) {
        // The app's Configuration is unwrapped through its real field, because the library
        // scheduler needs the WorkManager configuration itself.
        this.real = new androidx.work.impl.background.systemjob.SystemJobScheduler(context, database, configuration.real);
    }

    @Override
    public androidx.work.impl.Scheduler real() {
        return real;
    }
}
