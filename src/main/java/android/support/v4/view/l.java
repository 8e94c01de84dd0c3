/*
 * A static forwarder: a passes the item and its show-as-action flags unchanged to
 * MenuItemCompat.setShowAsAction.
 */
package android.support.v4.view;

import android.view.MenuItem;

import androidx.core.view.MenuItemCompat;

/** MenuItemCompat: a() sets how a menu item shows in the action bar. */
public final class l {
    private l() {
    }

    public static void a(MenuItem item, int showAsAction) {
        MenuItemCompat.setShowAsAction(item, showAsAction);
    }
}
