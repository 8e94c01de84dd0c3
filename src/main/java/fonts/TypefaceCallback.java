/*
 * Same shape as FontCallback: a single method that applies a loaded typeface.
 */
package fonts;

import android.graphics.Typeface;

/**
 * Receives a loaded typeface.
 */
public interface TypefaceCallback {
    void applyTypeface(Typeface typeface);
}
