/*
 * Supplies children by index, the item count, a scroll range and each child's top and bottom
 * offsets, for visibility checks.
 */
package recycler;

import android.view.View;

/**
 * Gives the parent's range and the children's edges for visibility checks.
 */
public interface BoundsCallback {
    View getChildAt(int index);

    int getItemCount();

    int getScrollRange();

    int getTopOffset(View child);

    int getBottomOffset(View child);
}
