/*
 * Extends the kotlinx Job with two app-side names: M to complete the job with a state, and g to
 * cancel it.
 */
package kg;

import java.util.concurrent.CancellationException;
import kotlinx.coroutines.Job;

/**
 * A job as the app handles it: the real {@link Job}, plus {@link #M(Object)} to complete it with a
 * state and {@link #g(CancellationException)} to cancel it.
 */
public interface a1_2 extends Job {

    /**
     * Completes the job once with the given state: a value, or a {@link p_2} for a failure.
     * Returns the job's state afterwards.
     */
    Object M(Object state);

    /** Cancels the job; a null cause means a plain cancellation. */
    default void g(CancellationException cause) {
        // Passes the cause straight to Job.cancel.
        cancel(cause);
    }
}
