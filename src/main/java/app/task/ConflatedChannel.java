/*
 * One-shot completion state guarded by lock: the three setters and the two try-setters set
 * complete once, then flush outside the lock. Listeners added before completion wait in listeners,
 * and one added afterwards is run by the flush inside addListener. The add methods wrap callbacks
 * so each runs on its executor and only for the matching outcome. Listener code never runs while
 * lock is held.
 */
package app.task;

import com.google.android.gms.tasks.RuntimeExecutionException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * A task that completes once, with a value, an error or cancellation. Listeners wait in listeners
 * until the task completes; flush hands them the finished task.
 */
public class ConflatedChannel<T> {
    private final Object lock = new Object();
    private boolean complete;
    /**
     * Volatile because TaskHolder reads it directly, outside the lock.
     */
    public volatile boolean canceled;
    /**
     * Stays null for a failed or cancelled task.
     */
    private T value;
    private Exception error;

    /** Listeners still waiting for completion. */
    public final List<Listener> listeners = new ArrayList<>();

    /** Told when a task completes. */
    public interface Listener {
        void onComplete(ConflatedChannel<?> task);
    }

    public boolean isComplete() {
        synchronized (lock) {
            return complete;
        }
    }

    /** True when the task completed with a value. */
    public boolean isSuccessful() {
        synchronized (lock) {
            // A cancelled task has no error, so the canceled check is what separates it from a
            // successful one.
            return complete && !canceled && error == null;
        }
    }

    /**
     * The value of a successful task. A failed task throws RuntimeExecutionException around its
     * error; an unfinished one throws IllegalStateException.
     */
    public T getResult() {
        synchronized (lock) {
            if (!complete) {
                throw new IllegalStateException("Task is not yet complete");
            }
            if (error != null) {
                throw new RuntimeExecutionException(error);
            }
            return value;
        }
    }

    public T getValue() {
        // Alias of getResult, with the same exceptions.
        return getResult();
    }

    /** The error of a failed task, else null. */
    public Exception getException() {
        synchronized (lock) {
            return error;
        }
    }

    public Exception getError() {
        return getException();
    }

    /** Completes the task with the value and tells the waiting listeners. */
    public void setValue(T result) {
        synchronized (lock) {
            // Completing twice throws IllegalStateException; callers that may race should use
            // trySetResult or trySetException.
            checkNotComplete();
            complete = true;
            value = result;
        }
        // flush runs after leaving the lock, so listeners may call back into this task.
        flush();
    }

    /** Completes the task with the error and tells the waiting listeners. */
    public void setError(Exception exception) {
        synchronized (lock) {
            checkNotComplete();
            complete = true;
            error = exception;
        }
        flush();
    }

    /**
     * Callers hold lock, so the check and the completion that follows cannot interleave with
     * another thread.
     */
    private void checkNotComplete() {
        if (complete) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    /** Completes the task with the value unless it is already complete; false when it was. */
    public boolean trySetResult(T result) {
        // Check and set happen under one lock, so when two threads race exactly one gets true.
        synchronized (lock) {
            if (complete) {
                return false;
            }
            complete = true;
            value = result;
        }
        flush();
        return true;
    }

    /** Completes the task with the error unless it is already complete; false when it was. */
    public boolean trySetException(Exception exception) {
        synchronized (lock) {
            if (complete) {
                return false;
            }
            complete = true;
            error = exception;
        }
        flush();
        return true;
    }

    /** Completes the task as cancelled and tells the waiting listeners. */
    public void setCanceled() {
        synchronized (lock) {
            checkNotComplete();
            complete = true;
            canceled = true;
        }
        flush();
    }

    /** Runs the listener on the executor once the task completes, however it ends. */
    public ConflatedChannel<T> addOnCompleteListener(Executor executor, Listener listener) {
        // The wrapper is what waits in listeners; executor.execute is called from whichever thread
        // completes the task or adds the listener.
        return addListener(task -> executor.execute(() -> listener.onComplete(task)));
    }

    /** Hands the value to the listener, on the executor, once the task completes with a value. */
    public ConflatedChannel<T> addSuccessListener(Executor executor, ResultListener listener) {
        return addListener(task -> {
            if (task.isSuccessful()) {
                // getResult is read inside the executor task after isSuccessful already held, so
                // it cannot throw there.
                executor.execute(() -> listener.onSuccess(task.getResult()));
            }
        });
    }

    /** Hands the error to the listener, on the executor, once the task fails. */
    public ConflatedChannel<T> addFailureListener(Executor executor, FailureListener listener) {
        return addListener(task -> {
            // A cancelled task has no exception, so failure listeners are not called for it.
            Exception exception = task.getException();
            if (exception != null) {
                executor.execute(() -> listener.onError(exception));
            }
        });
    }

    private ConflatedChannel<T> addListener(Listener listener) {
        synchronized (lock) {
            // The add happens under lock and flush takes lock again. A listener added while
            // another thread completes the task therefore runs exactly once: whichever flush comes
            // second finds it in the list.
            listeners.add(listener);
        }
        flush();
        return this;
    }

    /** When the task is complete, hands it to every waiting listener and empties the list. */
    public void flush() {
        List<Listener> ready;
        synchronized (lock) {
            if (!complete) {
                return;
            }
            // Copy and clear happen together under lock, so concurrent flushes never hand out the
            // same listener twice.
            ready = new ArrayList<>(listeners);
            listeners.clear();
        }
        // Runs on the calling thread; only the add method wrappers move the work to an executor.
        for (Listener listener : ready) {
            listener.onComplete(this);
        }
    }
}
