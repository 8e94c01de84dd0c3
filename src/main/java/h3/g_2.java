/*
 * Builds the tag once, when the class loads, and shares it as a constant.
 */
package h3;

/** Log tag of the constraint trackers. */
public final class g_2 {
    public static final String a = b3.x_2.tag("ConstraintTracker");

    private g_2() {
    }
}
