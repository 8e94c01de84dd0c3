/*
 * Carries only its type; title, action and tracking name are null and the icon is 0.
 */
package de.tordevo.android.lib.spon.menu;

/** A line between the drawer's groups. */
public class SeparatorMenuItem extends MenuDrawerItem {

    public SeparatorMenuItem() {
        super(MenuItemType.SEPARATOR, null, 0, null, null);
    }
}
