/*
 * Adapts WorkManager's GreedyScheduler to the app's Scheduler interface. The constructor unwraps
 * the app's configuration, trackers and processor into their WorkManager objects and builds one
 * scheduler from them. real() then hands that scheduler to WorkManager.
 */
package greedy;

import android.content.Context;

import androidx.work.impl.WorkLauncherImpl;

import ads.client.StateHolder;

import autoload.AutoLoadCallback;

import work.Configuration;

import workimpl.Processor;
import workimpl.Scheduler;

/**
 * Runs work in this process as soon as its constraints are met; WorkManager's GreedyScheduler does
 * the work, starting work through a WorkLauncherImpl over the processor.
 */
public class GreedyScheduler implements Scheduler {
    /**
     * Created once in the constructor, so every scheduling request goes through this one instance.
     */
    private final androidx.work.impl.background.greedy.GreedyScheduler real;

    /** launcher is the caller's launcher holder; the launcher used is built from processor and taskExecutor. */
    public GreedyScheduler(Context context, Configuration configuration, AutoLoadCallback trackers, Processor processor,
                           Object launcher, StateHolder taskExecutor) {
        // The same task executor serves both the new launcher and the scheduler, and the same
        // processor backs both of them.
        this.real = new androidx.work.impl.background.greedy.GreedyScheduler(context, configuration.real, trackers.real,
                processor.real, new WorkLauncherImpl(processor.real, taskExecutor), taskExecutor);
    }

    @Override
    public androidx.work.impl.Scheduler real() {
        // Returns the same instance on every call, so state the scheduler keeps carries across
        // calls.
        return real;
    }
}
