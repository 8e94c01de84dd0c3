/*
 * Holds only a static WeakHashMap, which is unsynchronized, so concurrent callers need their own
 * locking.
 */
package webcompat;

import java.util.WeakHashMap;

/**
 * Callbacks kept per web view, held weakly so that a dropped web view takes its callbacks along.
 */
public final class WebViewCallbacks {
    public static final WeakHashMap callbacks = new WeakHashMap();

    private WebViewCallbacks() {
    }
}
