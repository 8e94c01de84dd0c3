/*
 * Bundles a RecyclerView with two mutable lists, which start empty. They are ArrayLists with no
 * locking, so they must be used from one thread.
 */
package recycler;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Gives the child helper access to the RecyclerView whose children it manages.
 */
public class RecyclerCallback {
    public final RecyclerView recyclerView;
    /** Listeners told when a child is attached. */
    public final List<ChildAttachListener> attachListeners = new ArrayList<>();
    /** Holders whose accessibility importance change waits until the layout pass is over. */
    public final List<ItemHolder> pendingImportanceChanges = new ArrayList<>();

    public RecyclerCallback(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }
}
