/*
 * Keeps one object and passes font results on only when that object is a FontCallback; otherwise
 * the result is dropped.
 */
package ee;

import android.graphics.Typeface;
import androidx.core.content.res.ResourcesCompat;

/**
 * Two roles under one name, as the callers use it: the product details query built from its
 * builder ({@link #builder}), and the callback of a font request, which hands the result on to
 * the {@link ResourcesCompat.FontCallback} it was built with.
 */
public final class d_2 {
    /** The query's builder, or the font callback to hand results to. */
    public final Object builder;

    public d_2(Object builder) {
        this.builder = builder;
    }

    /** The font was loaded. */
    public void onTypefaceRetrieved(Typeface typeface) {
        // The instanceof check means a d_2 built for a query ignores font results instead of
        // failing on a cast.
        if (builder instanceof ResourcesCompat.FontCallback) {
            ((ResourcesCompat.FontCallback) builder).onFontRetrieved(typeface);
        }
    }

    /** The font could not be loaded; status is the request's failure code. */
    public void onTypefaceRequestFailed(int status) {
        if (builder instanceof ResourcesCompat.FontCallback) {
            ((ResourcesCompat.FontCallback) builder).onFontRetrievalFailed(status);
        }
    }
}
