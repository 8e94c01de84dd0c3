/*
 * Mutable holder that pairs a consumed flag with the WindowInsetsCompat it was taken from. u1_2
 * fills both fields at construction, and h reads per-type insets directly from that object.
 */
package v0;

/**
 * Window insets state; q tells whether the insets were consumed, h gives the insets of some types.
 */
public class r1_2 {
    public boolean consumed;

    /** The insets this state belongs to (set by {@link u1_2}). */
    public androidx.core.view.WindowInsetsCompat insets;

    /** The insets of the given WindowInsetsCompat.Type mask (getInsets). */
    public androidx.core.graphics.Insets h(int typeMask) {
        return insets.getInsets(typeMask);
    }

    public boolean q() {
        return consumed;
    }
}
