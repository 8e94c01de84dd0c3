/*
 * The four possible arrow sides of a tooltip.
 */
package pb;

/** The side of a tooltip its arrow sits on. */
public enum b_2 {
    TOP,
    BOTTOM,
    START,
    END
}
