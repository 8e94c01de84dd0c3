/*
 * Lists the four sides of a tooltip's text an icon can take.
 */
package pb;

/** Where an icon sits next to a tooltip's text. */
public enum t_2 {
    START,
    END,
    TOP,
    BOTTOM
}
