/*
 * Two modes for choosing which side the arrow sits on.
 */
package pb;

/** How a tooltip's arrow side is chosen: from the anchor's position or fixed. */
public enum c_2 {
    ALIGN_ANCHOR,
    ALIGN_FIXED
}
