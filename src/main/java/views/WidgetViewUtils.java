/*
 * Widget styling facade that forwards to the common widget view helpers. The two applyBackground
 * overloads are chosen by arity: the short one for a whole widget's background, header and
 * progress colors, the long one for a single news row's text colors. appendQuery wraps its one
 * parameter in a one-element array for the shared appender.
 */
package views;

import android.widget.RemoteViews;

import app.widget.WidgetBackground;
import app.widget.large.ImageSize;

/**
 * Widget view styling used by the large widget controller.
 */
public final class WidgetViewUtils {
    private WidgetViewUtils() {
    }

    /** Applies the background, header and progress colors of the chosen widget background. */
    public static void applyBackground(RemoteViews remoteViews, WidgetBackground widgetBackground) {
        app.common.WidgetViewUtils.applyBackgroundColors(remoteViews, widgetBackground);
    }

    /**
     * Applies the text colors of the chosen background to one news row of the large widget;
     * imageSize picks the row's view ids (NONE: the text-only row). For a row taken from the row
     * cache (cachedRow), only the classic background is re-applied.
     */
    public static void applyBackground(RemoteViews remoteViews, WidgetBackground widgetBackground,
                                       ImageSize imageSize, boolean cachedRow) {
        app.common.WidgetViewUtils.applyTextColors(remoteViews, widgetBackground, imageSize, cachedRow);
    }

    /** Appends one query parameter ("name=value") to url, before any '#' fragment. */
    public static String appendQuery(String url, String parameter) {
        return app.common.WidgetViewUtils.appendQueryParams(url, new String[]{parameter});
    }
}
