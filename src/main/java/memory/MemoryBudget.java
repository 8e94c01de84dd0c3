/*
 * Static-only helper that derives a byte budget from the display size.
 */
package memory;

import android.content.Context;
import android.util.DisplayMetrics;

/** Memory limits for bitmaps that are sent to the home screen inside widget views. */
public final class MemoryBudget {
    private MemoryBudget() {
    }

    /**
     * The most bitmap bytes one widget update may carry: one and a half screens of 32-bit pixels,
     * the limit the system puts on the bitmaps of a widget's views.
     */
    public static long getByteBudget(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Widening to long before multiplying avoids int overflow; for example 1080 x 2400 =
        // 2,592,000 pixels, x 4 = 10,368,000 bytes, x 3 / 2 = 15,552,000.
        return (long) metrics.widthPixels * metrics.heightPixels * 4L * 3L / 2L;
    }
}
