/*
 * Callback with two notifications, and both receive the MenuModel concerned.
 */
package menu;

import android.view.MenuItem;

/**
 * Told when an item of a MenuModel is selected or the menu's mode changes.
 */
public interface MenuCallback {
    /** Returns true when the selection was handled. */
    boolean onItemSelected(MenuModel menu, MenuItem item);

    /**
     * Receives no item, only the menu whose mode changed.
     */
    void onModeChange(MenuModel menu);
}
