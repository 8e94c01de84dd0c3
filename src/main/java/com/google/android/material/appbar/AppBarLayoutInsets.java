/*
 * Keeps, for each AppBarLayout, the window insets that the app's own listener applied, and exposes
 * the app bar's top inset, which only this package can read.
 */
package com.google.android.material.appbar;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The insets the app's own listener last applied to each {@link AppBarLayout}, and the app bar's
 * top inset, which the library keeps inside its package.
 */
public final class AppBarLayoutInsets {
    /**
     * WeakHashMap holds the app bars weakly, so an app bar that is no longer referenced drops out;
     * its insets are held strongly until then.
     */
    private static final Map<AppBarLayout, Object> LAST_INSETS = new WeakHashMap<>();

    private AppBarLayoutInsets() {
    }

    /** The insets last stored for the app bar, or null. */
    public static Object lastInsets(AppBarLayout appBar) {
        // Returns null both for a stored null and for an app bar that was never stored.
        return LAST_INSETS.get(appBar);
    }

    /** Stores the insets applied to the app bar (null when it does not fit system windows). */
    public static void setLastInsets(AppBarLayout appBar, Object insets) {
        // Storing null keeps an entry with a null value, which lastInsets cannot tell apart from
        // no entry.
        LAST_INSETS.put(appBar, insets);
    }

    /** The top inset the app bar currently applies. */
    public static int getTopInset(AppBarLayout appBar) {
        return appBar.getTopInset();
    }
}
