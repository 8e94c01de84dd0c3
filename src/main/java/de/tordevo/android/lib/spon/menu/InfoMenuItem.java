/*
 * Passes icon 0 and a null action and tracking name up to the base.
 */
package de.tordevo.android.lib.spon.menu;

/** A row that only tells something: its title and the app's version. */
public class InfoMenuItem extends MenuDrawerItem {

    public InfoMenuItem(String title) {
        super(MenuItemType.INFO, title, 0, null, null);
    }
}
