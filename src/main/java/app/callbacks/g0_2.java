/*
 * Two-field holder. b is volatile, so a value written on one thread is seen by readers on other
 * threads.
 */
package app.callbacks;

/**
 * Holds a deferred component (a) and, once it is available, its value (b).
 */
public class g0_2 {
    public Object a;
    public volatile Object b;
}
