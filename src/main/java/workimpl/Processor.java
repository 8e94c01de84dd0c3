/*
 * Creates WorkManager's own Processor from the context, the unwrapped configuration, the task
 * executor and the database, and keeps it in real.
 */
package workimpl;

import android.content.Context;

import androidx.work.impl.WorkDatabase;

import ads.client.StateHolder;

import work.Configuration;

/**
 * Runs work requests; WorkManager's Processor does the work.
 */
public class Processor {
    public final androidx.work.impl.Processor real;

    public Processor(Context context, Configuration configuration, StateHolder taskExecutor, WorkDatabase database) {
        this.real = new androidx.work.impl.Processor(context, configuration.real, taskExecutor, database);
    }
}
