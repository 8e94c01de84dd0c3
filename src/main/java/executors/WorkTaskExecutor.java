package executors;

import concurrent.SerialExecutor;

/** The executors WorkScheduler operations run on. */
public final class WorkTaskExecutor {
    /** Runs the operations one after another, off the main thread (a {@link SerialExecutor}). */
    public final Object serialExecutor = new SerialExecutor();
}
