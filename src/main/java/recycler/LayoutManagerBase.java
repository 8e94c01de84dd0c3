/*
 * Wraps a ViewGroup and answers child and padding queries by delegating to it.
 */
package recycler;

import android.view.View;
import android.view.ViewGroup;

/**
 * Lays out the children of a list view; height is the list's current height.
 */
public class LayoutManagerBase {
    public final ViewGroup host;
    /**
     * Mutable and never updated in this class; whoever lays out the list must keep it current.
     */
    public int height;

    public LayoutManagerBase(ViewGroup host) {
        this.host = host;
    }

    public View getChildAt(int index) {
        return host.getChildAt(index);
    }

    public int getPaddingTop() {
        return host.getPaddingTop();
    }

    public int getPaddingBottom() {
        return host.getPaddingBottom();
    }

    /** Bottom edge of the child in the parent. */
    public static int getDecoratedBottom(View child) {
        return child.getBottom();
    }

    /** Top edge of the child in the parent. */
    public static int getDecoratedTop(View child) {
        return child.getTop();
    }
}
