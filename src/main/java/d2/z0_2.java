/*
 * Wraps a RecyclerView.State so the scrollbar math reads the adapter's item count through b(),
 * with nothing cached.
 */
package d2;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView state as the scrollbar math sees it.
 */
public final class z0_2 {
    public final RecyclerView.State state;

    public z0_2(RecyclerView.State state) {
        this.state = state;
    }

    /** Number of items in the adapter. */
    public int b() {
        return state.getItemCount();
    }
}
