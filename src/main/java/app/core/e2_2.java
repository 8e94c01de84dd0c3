/*
 * Tasks are posted to the main looper's queue, so they run later, in order, on the main thread,
 * even when execute is called from the main thread.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;
import java.util.concurrent.Executor;

/** Executor that runs tasks on the main thread. */
public final class e2_2 implements Executor {
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void execute(Runnable task) {
        handler.post(task);
    }
}
