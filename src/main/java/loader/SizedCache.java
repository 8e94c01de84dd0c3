/*
 * An LruCache with the default entry size of 1, so maxSize counts entries; the long limit is
 * narrowed to int.
 */
package loader;

import android.util.LruCache;

/**
 * Least-recently-used cache holding at most maxSize entries.
 */
public class SizedCache extends LruCache<Object, Object> {
    public final int kind;

    public SizedCache(int kind, long maxSize) {
        super((int) maxSize);
        this.kind = kind;
    }
}
