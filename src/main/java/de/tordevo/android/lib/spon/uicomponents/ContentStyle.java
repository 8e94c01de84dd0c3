package de.tordevo.android.lib.spon.uicomponents;

import de.tordevo.android.app.spon.R;

/** A page's tool bar style. */
public class ContentStyle {
    public final int actionBarBackground;
    public final int statusBarColor;

    private ContentStyle(int actionBarBackground) {
        this.actionBarBackground = actionBarBackground;
        this.statusBarColor = actionBarBackground;
    }

    public static ContentStyle getStyle(PageHeaderConfig config) {
        return forHeader(config);
    }

    /** The style of a page's header: the home pages' colour. */
    public static ContentStyle forHeader(PageHeaderConfig config) {
        return new ContentStyle(R.color.dark_home);
    }
}
