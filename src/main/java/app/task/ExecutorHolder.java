/*
 * One shared instance, created when the class loads; the private constructor prevents other
 * instances.
 */
package app.task;

import executor.DefaultExecutor;

/**
 * Shared executors of the task code.
 */
public final class ExecutorHolder {
    /** Runs task listeners on the main thread. */
    public static final DefaultExecutor defaultExecutor = new DefaultExecutor();

    private ExecutorHolder() {
    }
}
