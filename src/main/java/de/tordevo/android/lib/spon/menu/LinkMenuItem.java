/*
 * Both constructors end in the base constructor with the LINK type.
 */
package de.tordevo.android.lib.spon.menu;

/** A row that opens its page or runs its ACTION_ key. */
public class LinkMenuItem extends MenuDrawerItem {

    /**
     * Passes a null tracking name, so taps on this row are not tracked.
     */
    public LinkMenuItem(String title, int imageId, String action) {
        this(title, imageId, action, null);
    }

    public LinkMenuItem(String title, int imageId, String action, String trackingName) {
        super(MenuItemType.LINK, title, imageId, action, trackingName);
    }
}
