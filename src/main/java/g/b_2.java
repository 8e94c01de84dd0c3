/*
 * Single-method listener that takes the result as a plain Object.
 */
package g;

/** Receives the result of an activity or permission request. */
public interface b_2 {
    void d(Object result);
}
