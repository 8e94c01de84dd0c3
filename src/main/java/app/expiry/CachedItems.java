/*
 * Pairs a cached list with an absolute expiry time in milliseconds; for example a duration of
 * 60000 expires one minute after construction.
 */
package app.expiry;

import java.util.ArrayList;

public final class CachedItems {
    public final Object items;
    public final long expiresAt;

    public CachedItems(ArrayList arrayList, long duration) {
        this.items = arrayList;
        this.expiresAt = System.currentTimeMillis() + duration;
    }
}
