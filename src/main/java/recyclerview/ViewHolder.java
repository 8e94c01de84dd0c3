/*
 * Adds nothing to d2.c1 beyond handing the row view to its constructor.
 */
package recyclerview;

import android.view.View;

/**
 * Base of the audio playlist's row holders; a list row holder ({@link d2.c1}).
 */
public abstract class ViewHolder extends d2.c1 {

    public ViewHolder(View itemView) {
        super(itemView);
    }
}
