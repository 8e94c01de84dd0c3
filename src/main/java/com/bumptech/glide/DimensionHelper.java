/*
 * Rounds a pixel size half up to an int, e.g. 2.5f gives 3, and NaN gives 0.
 */
package com.bumptech.glide;

/** Rounding of dimensions to whole pixels. */
public final class DimensionHelper {
    private DimensionHelper() {
    }

    /** The dimension (already in pixels, e.g. from Resources.getDimension) rounded to whole pixels. */
    public static int getIntPixelsFromDp(float pixels) {
        return Math.round(pixels);
    }
}
