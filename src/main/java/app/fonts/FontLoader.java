/*
 * Caches typefaces by asset path for the whole process, so each font file is read from the assets
 * once.
 */
package app.fonts;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/** Loads typefaces from the app's assets, each file once. */
public final class FontLoader {
    /**
     * Entries are never removed; a loaded typeface stays until the process ends.
     */
    private static final Map<String, Typeface> loaded = new HashMap<>();

    private FontLoader() {
    }

    /** The typeface in the asset file (e.g. "fonts/Name.otf"). */
    public static synchronized Typeface getTypeface(Context context, String assetPath) {
        // Lookup and insert happen under the class lock, so two threads asking for the same path
        // still create it once.
        Typeface typeface = loaded.get(assetPath);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), assetPath);
            loaded.put(assetPath, typeface);
        }
        return typeface;
    }

    /** Same as {@link #getTypeface(Context, String)}. */
    public static Typeface load(Context context, String assetPath) {
        return getTypeface(context, assetPath);
    }
}
