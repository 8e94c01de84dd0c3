/*
 * Executor that hands every task to a Handler bound to the main looper. Because post only queues
 * the task, a call made from the main thread still runs it later, never inline.
 */
package executor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Runs tasks on the main thread, the default for task listeners.
 */
public class DefaultExecutor implements Executor {
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void execute(Runnable command) {
        handler.post(command);
    }
}
