/*
 * A static weak-keyed map; an entry disappears once nothing else references its view key.
 */
package viewcompat;

import java.util.WeakHashMap;

/**
 * State kept per view outside the view itself.
 */
public final class ViewState {
    /** Values attached to views, dropped with the view. */
    public static final WeakHashMap tagMap = new WeakHashMap();

    private ViewState() {
    }
}
