/*
 * A list adapter whose RecyclerView callbacks are all final and forward to short abstract or
 * overridable methods. Subclasses must implement a, d and e; c and f have defaults. Every holder
 * is cast to c1 on the way back in, so e must only ever return c1 instances, otherwise bind and
 * recycle fail with a ClassCastException. Change notifications go through the g0_2 field, which
 * wraps this adapter.
 */
package d2;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the app's list adapters (a real {@link RecyclerView.Adapter}) under the short method
 * names the app's adapters implement: a item count, c view type, d bind, e create, f recycled.
 * Change notifications go through {@link #a}.
 */
public abstract class f0_2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** Sends change notifications to the list. */
    public final g0_2 a = new g0_2(this);

    /** The number of items. */
    public abstract int a();

    /** The view type of the item at the position; 0 unless overridden. */
    public int c(int position) {
        // View type 0 for every position gives a list with only one kind of row.
        return 0;
    }

    /** Shows the item at the position in the holder. */
    public abstract void d(c1 holder, int position);

    /** Creates a holder for the view type. */
    public abstract c1 e(ViewGroup parent, int viewType);

    /** Called when the holder is recycled; does nothing unless overridden. */
    public void f(c1 holder) {
    }

    @Override
    public final int getItemCount() {
        // These overrides are final, so subclasses cannot bypass the short-named methods.
        return a();
    }

    @Override
    public final int getItemViewType(int position) {
        return c(position);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder comes from e, which returns c1.
        d((c1) holder, position);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return e(parent, viewType);
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder holder) {
        // The recycled holder also came from e, so the cast to c1 is safe here too.
        f((c1) holder);
    }
}
