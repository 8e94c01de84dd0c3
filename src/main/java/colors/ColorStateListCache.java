/*
 * Stores inflated colour state lists per resources-and-theme key, each under its resource id, with
 * a copy of the configuration and the theme hash at the time it was stored. All map access goes
 * through cacheLock, since the map and its SparseArrays do no locking of their own.
 */
package colors;

import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.SparseArray;
import java.util.WeakHashMap;

/** Cache of inflated colour state lists per resources and theme, by colour resource id. */
public final class ColorStateListCache {
    public static final Object cacheLock = new Object();
    /** Entries by key: a SparseArray of {@link ColorStateListEntry} by resource id. */
    public static final WeakHashMap<ResourcesKey, SparseArray<ColorStateListEntry>> cache = new WeakHashMap<>(0);
    /** One reusable TypedValue per thread. */
    public static final ThreadLocal typedValueHolder = new ThreadLocal();

    private ColorStateListCache() {
    }

    /** Stores the inflated list under key and resource id. */
    public static void addToCache(ResourcesKey key, int resId, ColorStateList value, Resources.Theme theme) {
        synchronized (cacheLock) {
            SparseArray<ColorStateListEntry> entries = cache.get(key);
            if (entries == null) {
                entries = new SparseArray<>();
                // append acts like put for an id already present, replacing the older entry.
                cache.put(key, entries);
            }
            // Copying the configuration keeps later changes on the resources from altering the
            // stored one.
            Configuration configuration = new Configuration(key.resources.getConfiguration());
            entries.append(resId, new ColorStateListEntry(value, configuration, theme == null ? 0 : theme.hashCode()));
        }
    }
}
