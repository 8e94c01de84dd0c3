/*
 * Like a link row but never tracked, because its tracking name is always null.
 */
package de.tordevo.android.lib.spon.menu;

/** A row with a switch; its action names what the switch turns on and off. */
public class ToggleMenuItem extends MenuDrawerItem {

    public ToggleMenuItem(String title, int imageId, String action) {
        super(MenuItemType.TOGGLE, title, imageId, action, null);
    }
}
