package recycler;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Gives the child helper access to the RecyclerView whose children it manages.
 */
public class RecyclerCallback {
    public final RecyclerView recyclerView;

    public RecyclerCallback(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }
}
