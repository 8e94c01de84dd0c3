/*
 * Each instance holds a Result.retry() created at construction.
 */
package b3;

import androidx.work.ListenableWorker;

/**
 * A worker's "retry later" outcome; {@link #result} is the WorkManager result it stands for.
 */
public final class t_2 {
    public final ListenableWorker.Result result = ListenableWorker.Result.retry();
}
