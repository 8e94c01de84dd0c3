/*
 * An ItemTouchHelper built from an s_2 callback, with attachToRecyclerView available under a short
 * name.
 */
package d2;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Drag and swipe support for a list (a real ItemTouchHelper) driven by an {@link s_2} callback.
 */
public final class t_2 extends androidx.recyclerview.widget.ItemTouchHelper {

    public t_2(s_2 callback) {
        super(callback);
    }

    /** Attaches to the list (attachToRecyclerView). */
    public final void g(RecyclerView recyclerView) {
        // Attaching to the same list again does nothing; attaching to another list detaches from
        // the previous one first.
        attachToRecyclerView(recyclerView);
    }
}
