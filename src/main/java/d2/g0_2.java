/*
 * Wraps one f0_2 adapter and forwards each call to the matching notify method of
 * RecyclerView.Adapter. Positions are adapter positions, and each call tells the list exactly what
 * changed.
 */
package d2;

/**
 * Sends an adapter's change notifications to its list (RecyclerView.AdapterDataObservable):
 * b everything changed, c an item moved, d a range changed, e a range was removed.
 */
public final class g0_2 {
    /**
     * The adapter is fixed at construction; every notification goes to this one adapter.
     */
    private final f0_2 adapter;

    public g0_2(f0_2 adapter) {
        this.adapter = adapter;
    }

    /** The whole data set changed. */
    public final void b() {
        // Marks every item as changed, so the list rebinds all visible rows.
        adapter.notifyDataSetChanged();
    }

    /** The item at fromPosition moved to toPosition. */
    public final void c(int fromPosition, int toPosition) {
        adapter.notifyItemMoved(fromPosition, toPosition);
    }

    /** count items from position on changed. */
    public final void d(int position, int count) {
        // e.g. d(3, 2) rebinds the rows at positions 3 and 4.
        adapter.notifyItemRangeChanged(position, count);
    }

    /** count items from position on were removed. */
    public final void e(int position, int count) {
        // e.g. e(2, 3) removes positions 2 to 4, and rows after them move up by three.
        adapter.notifyItemRangeRemoved(position, count);
    }
}
