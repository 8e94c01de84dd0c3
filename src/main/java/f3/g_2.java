/*
 * Callback contract taking a work spec and its newest constraints state.
 */
package f3;

/** Told when the constraints state of a work spec changes. */
public interface g_2 {
    void e(Object workSpec, Object state);
}
