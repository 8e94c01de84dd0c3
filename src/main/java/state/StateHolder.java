/*
 * Holds one shared StateValue reference; it is volatile, so a write on one thread is seen by reads
 * on other threads.
 */
package state;

import values.StateValue;

/** Holds the current state value. */
public final class StateHolder {
    public volatile StateValue current;
}
