/*
 * A list row holder that keeps its item view in a field and reports its adapter position.
 */
package d2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the app's list row holders (a real {@link RecyclerView.ViewHolder}).
 */
public abstract class c1 extends RecyclerView.ViewHolder {
    /** The row's view (itemView). */
    public final View a;

    public c1(View itemView) {
        super(itemView);
        // a refers to the same object as itemView.
        this.a = itemView;
    }

    /** The row's position in the adapter, or -1 while it has none. */
    public final int b() {
        return getAdapterPosition();
    }
}
