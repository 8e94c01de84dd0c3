/*
 * Monitor-based future. set, setException and cancel each mark it done under the object's lock and
 * wake waiters with notifyAll, and get waits on that lock until done. Whichever of the three runs
 * first decides the outcome; later calls return false.
 */
package futures;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * A future completed from outside with set or setException.
 */
public class PendingFuture<V> implements Future<V> {
    private boolean done;
    private boolean cancelled;
    private V value;
    private Throwable error;

    public synchronized boolean set(V result) {
        if (done) {
            return false;
        }
        value = result;
        done = true;
        notifyAll();
        return true;
    }

    public synchronized boolean setException(Throwable throwable) {
        if (done) {
            return false;
        }
        error = throwable;
        done = true;
        notifyAll();
        return true;
    }

    @Override
    public synchronized boolean cancel(boolean mayInterruptIfRunning) {
        if (done) {
            return false;
        }
        cancelled = true;
        done = true;
        notifyAll();
        return true;
    }

    @Override
    public synchronized boolean isCancelled() {
        return cancelled;
    }

    @Override
    public synchronized boolean isDone() {
        return done;
    }

    @Override
    public synchronized V get() throws InterruptedException, ExecutionException {
        // A loop rather than a single wait, because wait can return spuriously before done is set.
        while (!done) {
            wait();
        }
        return result();
    }

    @Override
    public synchronized V get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        // For example, a 2-second timeout gives deadline = now + 2,000,000,000 ns. Each wakeup
        // recomputes the time left, and at 0 or less it throws TimeoutException.
        long deadline = System.nanoTime() + unit.toNanos(timeout);
        while (!done) {
            long left = deadline - System.nanoTime();
            if (left <= 0) {
                throw new TimeoutException();
            }
            TimeUnit.NANOSECONDS.timedWait(this, left);
        }
        return result();
    }

    private V result() throws ExecutionException {
        // Cancellation is checked before the error, so a cancelled future never reports
        // ExecutionException; a null result comes back as null.
        if (cancelled) {
            throw new CancellationException();
        }
        if (error != null) {
            throw new ExecutionException(error);
        }
        return value;
    }
}
