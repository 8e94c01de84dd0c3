/*
 * Adds nothing to RecyclerView.LayoutParams: width and height go straight to the superclass
 * constructor.
 */
package recycler;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Layout parameters of a list item (RecyclerView's).
 */
public class ItemLayoutParams extends RecyclerView.LayoutParams {
    public ItemLayoutParams(int width, int height) {
        super(width, height);
    }
}
