/*
 * Turns a worker class plus the inherited settings in c into a one-time WorkManager request,
 * wrapped in b0_2.
 */
package b3;

import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;

/**
 * Builds a one-time work request for a worker class (OneTimeWorkRequest.Builder), with the input
 * data set in the settings {@link #c}.
 */
public final class a0_2 extends j0 {
    private final Class<? extends ListenableWorker> workerClass;

    public a0_2(Class<? extends ListenableWorker> workerClass) {
        this.workerClass = workerClass;
    }

    /** The request (a {@link b0_2}). */
    public final Object b() {
        // Reads the input data when b() is called, so values put into c.e before then are
        // included; the worker class is fixed at construction.
        return new b0_2(new OneTimeWorkRequest.Builder(workerClass).setInputData(c.e.toWorkData()).build());
    }
}
