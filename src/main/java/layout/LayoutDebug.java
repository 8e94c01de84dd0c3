/*
 * Checks isLoggable before building the text, so nothing is concatenated when the tag is off;
 * ("box", 320, 48) logs "box: 320, 48".
 */
package layout;

import android.util.Log;

/**
 * Debug log of view measuring, written when the "LayoutDebug" tag allows debug output.
 */
public final class LayoutDebug {
    private LayoutDebug() {
    }

    public static void logDesiredSize(String label, int width, int height) {
        if (Log.isLoggable("LayoutDebug", Log.DEBUG)) {
            Log.d("LayoutDebug", label + ": " + width + ", " + height);
        }
    }
}
