/*
 * Holds one eagerly created instance whose atomic flag starts false and can be set or read from
 * any thread without locking.
 */
package perf;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Process-wide record of whether the app's first frame has been drawn.
 */
public final class DrawTracker {
    private static final DrawTracker INSTANCE = new DrawTracker();

    public final AtomicBoolean firstDrawDone = new AtomicBoolean();

    private DrawTracker() {
    }

    public static DrawTracker getInstance() {
        return INSTANCE;
    }
}
