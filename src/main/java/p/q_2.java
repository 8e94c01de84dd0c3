/*
 * Maps framework menu items to the items the app uses.
 */
package p;

import android.view.MenuItem;

/** Menu wrapper that hands out the app-facing item for a framework menu item. */
public class q_2 {
    /** The app-facing item of the framework item (the item itself: no wrapping is needed). */
    public MenuItem f(MenuItem item) {
        // Returns the same instance, so identity comparisons between the two still hold.
        return item;
    }
}
