/*
 * Forwards each task unchanged to the wrapped executor, so ordering and threading are whatever
 * that executor provides.
 */
package executors;

import java.util.concurrent.Executor;

/**
 * Passes tasks on to the wrapped executor.
 */
public class ExecutorWrapper implements Executor {
    public final Executor executor;

    public ExecutorWrapper(Executor executor) {
        this.executor = executor;
    }

    @Override
    public void execute(Runnable command) {
        executor.execute(command);
    }
}
