/*
 * Builds a page's tool bar style from its header config. The colour is always the home colour, and
 * the title is the config's header title, or none.
 */
package de.tordevo.android.lib.spon.uicomponents;

import de.tordevo.android.app.spon.R;

/** A page's tool bar style. */
public class ContentStyle {
    public final int actionBarBackground;
    public final int statusBarColor;
    /** The section's title that the tool bar shows instead of the logo. */
    public final String title;

    private ContentStyle(int actionBarBackground, String title) {
        this.actionBarBackground = actionBarBackground;
        // The status bar gets the same value as the tool bar. Both hold a colour resource id, not
        // a colour value.
        this.statusBarColor = actionBarBackground;
        this.title = title;
    }

    public static ContentStyle getStyle(PageHeaderConfig config) {
        return forHeader(config);
    }

    /** The style of a page's header: the home pages' colour. */
    public static ContentStyle forHeader(PageHeaderConfig config) {
        // A null config gives a style with no title.
        return new ContentStyle(R.color.dark_home, config != null ? config.headerTitle : null);
    }
}
