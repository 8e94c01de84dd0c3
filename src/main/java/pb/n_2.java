/*
 * Lists the appear and disappear animation styles a tooltip can use.
 */
package pb;

/** How a tooltip appears and disappears. */
public enum n_2 {
    NONE,
    ELASTIC,
    FADE,
    CIRCULAR,
    OVERSHOOT
}
