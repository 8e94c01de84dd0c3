/*
 * Adapts an ExecutorService to a plain Executor by passing each task straight to y.
 */
package l6;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * An executor that hands its tasks to the executor service y.
 */
public class i_2 implements Executor {
    public final ExecutorService y;

    public i_2(ExecutorService service) {
        this.y = service;
    }

    @Override
    public void execute(Runnable task) {
        // Rejection and threading follow the wrapped service.
        y.execute(task);
    }
}
