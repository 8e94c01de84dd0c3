/*
 * Builds WorkManager's WorkManagerImpl from the app's wrappers, unwrapping each part to its
 * library form before passing it on.
 */
package workimpl;

import android.content.Context;

import androidx.work.impl.WorkDatabase;

import ads.client.StateHolder;

import autoload.AutoLoadCallback;

import java.util.ArrayList;
import java.util.List;

import work.Configuration;

/**
 * The WorkManager instance built from its parts; WorkManager's WorkManagerImpl does the work.
 */
public class WorkManagerImpl {
    public final androidx.work.impl.WorkManagerImpl real;

    public WorkManagerImpl(Context context, Configuration configuration, StateHolder taskExecutor, WorkDatabase database,
                           List<Scheduler> schedulers, Processor processor, AutoLoadCallback trackers) {
        // Each Scheduler is unwrapped through real() in list order, so the library receives the
        // schedulers in the given order. An empty input list gives an empty list.
        List<androidx.work.impl.Scheduler> realSchedulers = new ArrayList<>();
        for (Scheduler scheduler : schedulers) {
            realSchedulers.add(scheduler.real());
        }
        // The library instance is created once, here, and kept in real; the trackers are passed
        // through their real field.
        this.real = new androidx.work.impl.WorkManagerImpl(context, configuration.real, taskExecutor, database,
                realSchedulers, processor.real, trackers.real);
    }
}
