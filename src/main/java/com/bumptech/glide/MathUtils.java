/*
 * Float rounding that rejects NaN instead of returning 0; 2.5f gives 3, -2.5f gives -2, and
 * infinities clamp to the int limits.
 */
package com.bumptech.glide;

/** Rounding helper. */
public final class MathUtils {
    private MathUtils() {
    }

    /** Rounds half up to the nearest int; NaN fails. */
    public static int roundToInt(float value) {
        if (Float.isNaN(value)) {
            throw new IllegalArgumentException("Cannot round NaN value.");
        }
        return Math.round(value);
    }

    /** Same as {@link #roundToInt(float)}. */
    public static int round(float value) {
        return roundToInt(value);
    }
}
