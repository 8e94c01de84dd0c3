/*
 * Both slots are volatile, so a value written on one thread is seen by readers on other threads.
 */
package app.core;

/** A current value and the one waiting to replace it (see {@link FieldResetTask}). */
public final class StateHolder {
    public volatile Object current;
    public volatile Object pending;
}
