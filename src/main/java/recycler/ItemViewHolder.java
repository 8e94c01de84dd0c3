/*
 * Adds nothing to d2.c1 beyond passing the row view to its constructor.
 */
package recycler;

import android.view.View;

/** Base of the offline library's list rows (a {@link d2.c1} row holder). */
public abstract class ItemViewHolder extends d2.c1 {

    public ItemViewHolder(View itemView) {
        super(itemView);
    }
}
