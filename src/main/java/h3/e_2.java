/*
 * Keeps one state value and a listener set behind a single lock. b() stores a new value and hands
 * it to every listener, and f() removes a listener and stops watching once none are left.
 * Subclasses supply how the value is read and how watching starts and stops.
 */
package h3;

import java.util.LinkedHashSet;

/**
 * Tracks one device state (e.g. battery or storage) for work constraints and tells its listeners
 * ({@link g3.a_2}) when it changes. {@link #c} is the lock, {@link #d} the listeners, {@link #e}
 * the current state. Subclasses read the state ({@link #a()}) and start/stop watching it.
 */
public abstract class e_2 {
    /**
     * Guards both d and e; b and f each lock it.
     */
    public final Object c = new Object();
    /**
     * Insertion-ordered, so listeners are called in the order they were added, and each listener
     * is held at most once.
     */
    public final LinkedHashSet<g3.a_2> d = new LinkedHashSet<>();
    /**
     * Null until the first call to b. While it is null, any incoming value counts as new.
     */
    public Object e;

    /** The state now. */
    public abstract Object a();

    /** Starts watching the state (called when the first listener is added). */
    public abstract void c();

    /** Stops watching the state (called when the last listener is removed). */
    public abstract void d();

    /** Sets a new state and tells the listeners when it differs from the current one. */
    public final void b(Object newState) {
        synchronized (c) {
            // An equal value returns early, so listeners hear only of real changes. Equality is
            // judged by the state's equals method.
            if (e != null && e.equals(newState)) {
                return;
            }
            e = newState;
            // Iterates over a copy, so a listener that removes itself through f does not break the
            // loop; that works because the lock is reentrant on the same thread. Listeners run
            // while the lock is held, so a slow listener delays other callers of b and f.
            for (g3.a_2 listener : new java.util.ArrayList<>(d)) {
                listener.a(newState);
            }
        }
    }

    /** Removes a listener; the last one removed stops the tracking. */
    public final void f(g3.a_2 listener) {
        synchronized (c) {
            // d() runs only when the listener was present and was the last one. Removing an
            // unknown listener, or removing the same one twice, never stops watching a second
            // time.
            if (d.remove(listener) && d.isEmpty()) {
                d();
            }
        }
    }
}
