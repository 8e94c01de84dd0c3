/*
 * Holds only a static weak-keyed map, so each entry disappears once its view key is garbage
 * collected.
 */
package v0;

import java.util.WeakHashMap;

/**
 * View helpers; a holds per-view state without keeping views alive.
 */
public final class o0_2 {
    public static final WeakHashMap a = new WeakHashMap();

    private o0_2() {
    }
}
