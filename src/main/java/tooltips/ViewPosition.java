/*
 * Four sides with ordinals 0 for TOP, 1 for BOTTOM, 2 for START and 3 for END.
 */
package tooltips;

/**
 * Side of the anchor view at which a tooltip is shown.
 */
public enum ViewPosition {
    TOP,
    BOTTOM,
    START,
    END
}
