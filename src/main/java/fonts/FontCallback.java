/*
 * Callback contract that applies a loaded typeface.
 */
package fonts;

import android.graphics.Typeface;

/**
 * Receives a loaded typeface.
 */
public interface FontCallback {
    void applyTypeface(Typeface typeface);
}
