/*
 * Static helpers over androidx ColorUtils that decide whether a color needs dark content and
 * lighten a color.
 */
package app.color;

import android.graphics.Color;

/** Color helpers for tinting the UI after the page's brand and header colors. */
public final class ColorUtils {
    private ColorUtils() {
    }

    /** Whether the color is bright enough to need dark content on it (luminance above one half). */
    public static boolean isBrightColor(int color) {
        // Luminance runs from 0 for black to 1 for white. White gives true; mid-gray 0x808080 has
        // a luminance of about 0.22 and gives false.
        return androidx.core.graphics.ColorUtils.calculateLuminance(color) > 0.5;
    }

    /** A lighter shade of the color (30 % towards white), e.g. for the next color of a spinner scheme. */
    public static int deriveColor(int color) {
        return androidx.core.graphics.ColorUtils.blendARGB(color, Color.WHITE, 0.3f);
    }
}
