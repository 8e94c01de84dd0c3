/*
 * Callback contract for a typeface once loading finishes.
 */
package font;

import android.graphics.Typeface;

/**
 * Receives a typeface once it has been loaded.
 */
public interface TypefaceCallback {
    void onTypefaceReady(Typeface typeface);
}
