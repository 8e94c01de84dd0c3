/*
 * A one-shot value holder. Handlers registered before set are queued and run once the value
 * arrives; handlers registered after that run at once with the value.
 */
package b9;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * A value that may become available later: a(handler) runs the handler with it now or once it
 * is set.
 */
public class p_2 {
    private final List<Consumer> handlers = new ArrayList<>();
    private Object value;

    public void a(Consumer handler) {
        Object current;
        synchronized (this) {
            current = value;
            // Null means not yet set. The check and the queueing share one lock with set, so a
            // handler is either queued before set copies the list or sees the value.
            if (current == null) {
                handlers.add(handler);
                return;
            }
        }
        // Runs outside the lock, on the caller's thread, so a slow handler does not hold up set or
        // other registrations.
        handler.accept(current);
    }

    /**
     * Makes the value available and runs the waiting handlers.
     */
    public void set(Object provided) {
        List<Consumer> waiting;
        synchronized (this) {
            // A second set with a non-null value throws. Setting null leaves value null: queued
            // handlers run with null and the holder can still be set again.
            if (value != null) {
                throw new IllegalStateException("provide() can be called only once.");
            }
            value = provided;
            // Copies and then clears under the lock, so each waiting handler runs exactly once,
            // and outside the lock.
            waiting = new ArrayList<>(handlers);
            handlers.clear();
        }
        for (Consumer handler : waiting) {
            handler.accept(provided);
        }
    }
}
