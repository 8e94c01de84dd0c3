/*
 * Holds one drawer row's data without changing it, since every field is final and set only in the
 * constructor. Each subclass fixes the type and passes 0 or null for the parts its kind of row
 * does not use, so getters return 0 or null there. Callers read getType to decide how a row is
 * shown and used.
 */
package de.tordevo.android.lib.spon.menu;

/**
 * A row of the menu drawer: its title, icon (0 for none), action (a page path or address, or an
 * ACTION_ key) and the name under which a tap is tracked (null for none).
 */
public abstract class MenuDrawerItem {
    private final MenuItemType type;
    private final String title;
    private final int imageId;
    private final String action;
    private final String trackingName;

    /**
     * Protected, so rows are made only through the subclasses, each of which passes its own type.
     */
    protected MenuDrawerItem(MenuItemType type, String title, int imageId, String action, String trackingName) {
        this.type = type;
        this.title = title;
        this.imageId = imageId;
        this.action = action;
        this.trackingName = trackingName;
    }

    public MenuItemType getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public int getImageId() {
        return imageId;
    }

    public String getAction() {
        return action;
    }

    public String getTrackingName() {
        return trackingName;
    }
}
