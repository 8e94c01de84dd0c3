/*
 * Wraps one adapter and forwards three kinds of change notice to the notify methods of the same
 * name.
 */
package recycler;

import androidx.recyclerview.widget.RecyclerView;

/** Sends an adapter's change notifications to the lists that show it. */
public final class ItemObservable {
    private final RecyclerView.Adapter<?> adapter;

    public ItemObservable(RecyclerView.Adapter<?> adapter) {
        this.adapter = adapter;
    }

    /** The whole data set changed. */
    public final void notifyChanged() {
        // Gives no position detail, so every bound row rebinds. The range calls below let the list
        // update only the affected rows.
        adapter.notifyDataSetChanged();
    }

    /** The items in the range changed. */
    public final void notifyItemRangeChanged(int positionStart, int itemCount) {
        adapter.notifyItemRangeChanged(positionStart, itemCount);
    }

    /** The items in the range were removed. */
    public final void notifyItemRangeRemoved(int positionStart, int itemCount) {
        adapter.notifyItemRangeRemoved(positionStart, itemCount);
    }
}
