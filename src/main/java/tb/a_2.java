/*
 * Overlay modes, with ordinals 0 for NONE and 1 for FADE.
 */
package tb;

/** How the overlay behind a tooltip appears. */
public enum a_2 {
    NONE,
    FADE
}
