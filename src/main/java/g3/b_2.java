/*
 * Base constraint controller whose tracker and stop reason are fixed at construction.
 */
package g3;

/** Constraint controller for one device state, watched by the tracker {@link #a}. */
public class b_2 {
    public final h3.e_2 a;
    /** The stop reason reported while the constraint is not met. */
    public final int reason;

    public b_2(h3.e_2 tracker, int reason) {
        this.a = tracker;
        this.reason = reason;
    }

    /** Whether the state means the constraint is not met (false by default). */
    public boolean b(Object state) {
        // Because b is public and non-final, it can be overridden; this version reports every
        // state as met.
        return false;
    }
}
