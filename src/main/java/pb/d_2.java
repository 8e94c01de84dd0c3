/*
 * Two reference points for placing the arrow.
 */
package pb;

/** Where a tooltip's arrow is placed: relative to the tooltip or to the anchor view. */
public enum d_2 {
    ALIGN_BALLOON,
    ALIGN_ANCHOR
}
