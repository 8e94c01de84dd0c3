/*
 * Immutable pairing of a view and the side a tooltip uses.
 */
package tooltips;

import android.view.View;

/**
 * Where a tooltip is shown: the anchor view and the side of it.
 */
public final class Anchor {
    public final View view;
    public final ViewPosition position;

    /**
     * Neither argument is checked for null.
     */
    public Anchor(View view, ViewPosition position) {
        this.view = view;
        this.position = position;
    }
}
