/*
 * A callback with no argument and no result, invoked through run.
 */
package pe;

/**
 * An action to run that takes and returns nothing (e.g. the empty action).
 */
public interface a_2 {
    void run();
}
