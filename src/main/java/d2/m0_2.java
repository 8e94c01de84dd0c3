/*
 * Wraps a RecyclerView layout manager for scrollbar position math, giving the number of attached
 * children and each child's layout position.
 */
package d2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView layout manager as the scrollbar math sees it.
 */
public final class m0_2 {
    public final RecyclerView.LayoutManager layoutManager;

    public m0_2(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    /** Number of attached child views. */
    public int v() {
        // Counts only the child views that are attached now, not all items in the adapter.
        return layoutManager.getChildCount();
    }

    /** Adapter position of a child view, as its layout params record it. */
    public static int L(View child) {
        // The cast holds for children of a RecyclerView; the layout position is taken from the
        // last layout pass and can lag behind the adapter position while updates are pending.
        return ((RecyclerView.LayoutParams) child.getLayoutParams()).getViewLayoutPosition();
    }
}
