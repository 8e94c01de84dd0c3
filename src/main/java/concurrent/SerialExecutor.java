/*
 * Sends every task to one background thread from a single-thread executor, so tasks run one at a
 * time in the order given.
 */
package concurrent;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** Runs the submitted tasks one after another on a background thread. */
public final class SerialExecutor implements Executor {
    /**
     * Created with the instance; each SerialExecutor has its own thread.
     */
    private final Executor thread = Executors.newSingleThreadExecutor();

    @Override
    public void execute(Runnable task) {
        thread.execute(task);
    }
}
