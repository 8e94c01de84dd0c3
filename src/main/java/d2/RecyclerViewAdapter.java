package d2;

import androidx.recyclerview.widget.RecyclerView;

import recycler.ItemObservable;
import recycler.ItemViewHolder;

/**
 * A list adapter ({@link RecyclerView.Adapter}) whose change notifications can also be sent
 * through {@link #observable}.
 */
public abstract class RecyclerViewAdapter extends RecyclerView.Adapter<ItemViewHolder> {
    /** Sends this adapter's change notifications to its observers. */
    public final ItemObservable observable = new ItemObservable(this);
}
