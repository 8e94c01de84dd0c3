/*
 * Wraps a Callable so callers can run it without handling checked exceptions.
 */
package work;

import java.util.concurrent.Callable;

/** A piece of work that runs when asked and returns its result. */
public final class WorkHandle {
    public final Callable<Object> body;

    public WorkHandle(Callable<Object> body) {
        this.body = body;
    }

    /** Runs the work; a failure is rethrown unchecked. */
    public Object execute() {
        try {
            return body.call();
        } catch (RuntimeException e) {
            // Unchecked exceptions pass through unchanged; checked ones are wrapped in
            // IllegalStateException, with the original as the cause.
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
