/*
 * Keeps a one-time outcome under a private lock. complete records a result or an exception once
 * and then runs the listeners queued so far. addCompletionListener either queues a listener or, if
 * the task is already complete, runs it at once on the calling thread.
 */
package tasks;

import java.util.ArrayList;
import java.util.List;

/**
 * A result that becomes available later, set once through its TaskSource.
 */
public class PendingTask {
    private final Object lock = new Object();
    private boolean complete;
    private Object result;
    private Exception exception;
    private final List<Runnable> listeners = new ArrayList<>();

    /**
     * Whether a result or an exception has been set.
     */
    public boolean isComplete() {
        synchronized (lock) {
            return complete;
        }
    }

    /**
     * The result, or null while pending or after a failure.
     */
    public Object getResult() {
        synchronized (lock) {
            return result;
        }
    }

    /**
     * The failure, or null.
     */
    public Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    /**
     * Runs the listener once the task is complete (at once if it already is).
     */
    public void addCompletionListener(Runnable listener) {
        synchronized (lock) {
            if (!complete) {
                listeners.add(listener);
                return;
            }
        }
        // Runs outside the lock for the same reason as in complete, on the thread that added it.
        listener.run();
    }

    /**
     * Only the first call wins and returns true; later calls return false and leave the stored
     * values as they are. Value and error may both be set, or both be null.
     */
    boolean complete(Object value, Exception error) {
        List<Runnable> toRun;
        synchronized (lock) {
            if (complete) {
                return false;
            }
            complete = true;
            result = value;
            exception = error;
            // The listeners are copied and run only after the lock is released, on the completing
            // thread, so listener code never runs while the lock is held.
            toRun = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (Runnable listener : toRun) {
            listener.run();
        }
        return true;
    }
}
