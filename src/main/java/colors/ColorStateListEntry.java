/*
 * Immutable record pairing a cached colour state list with the configuration copy and theme hash
 * that ColorStateListCache.addToCache stores beside it.
 */
package colors;

import android.content.res.ColorStateList;
import android.content.res.Configuration;

/** A cached colour state list with the configuration and theme hash it was inflated under. */
public final class ColorStateListEntry {
    public final ColorStateList value;
    public final Configuration configuration;
    /** Hash of the theme, 0 when inflated without a theme. */
    public final int themeHash;

    public ColorStateListEntry(ColorStateList value, Configuration configuration, int themeHash) {
        this.value = value;
        this.configuration = configuration;
        this.themeHash = themeHash;
    }
}
