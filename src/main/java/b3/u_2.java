/*
 * Each instance creates and holds a Result.success() when the object is constructed.
 */
package b3;

import androidx.work.ListenableWorker;

/**
 * A worker finished successfully. WorkManager's own result is {@link #result}: its result classes
 * cannot be extended, so this object only carries it.
 */
public final class u_2 {
    public final ListenableWorker.Result result = ListenableWorker.Result.success();
}
