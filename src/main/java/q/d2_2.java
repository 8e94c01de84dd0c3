/*
 * Two hover callbacks, each given the menu and the item.
 */
package q;

import android.view.MenuItem;

/**
 * Told when the pointer enters (o) or leaves (f) a menu item.
 */
public interface d2_2 {
    void f(p.k menu, MenuItem item);

    void o(p.k menu, p.m_2 item);
}
