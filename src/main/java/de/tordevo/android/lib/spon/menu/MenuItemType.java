/*
 * Each constant is passed to the base constructor by one MenuDrawerItem subclass.
 */
package de.tordevo.android.lib.spon.menu;

/** The kinds of rows in the menu drawer. */
public enum MenuItemType {
    LINK,
    SEPARATOR,
    TOGGLE,
    INFO
}
