/*
 * Background styles for widgets, with a lookup from stored preference values to styles by position
 * in the widgetBackgroundValues array resource.
 */
package app.widget;

import android.content.res.Resources;

import de.tordevo.android.app.spon.R;
import de.tordevo.android.app.spon.application.MainApplication;

import app.core.WidgetUpdater;

import app.container.AppContainer;

import support.StringUtils;

public enum WidgetBackground {
    CLASSIC,
    MILKGLASS,
    TRANSPARENT,
    SHADED;

    public static final WidgetUpdater cache = new WidgetUpdater(
                    23);

    // Maps a stored preference value to its background; unknown values fall back to CLASSIC.
    public static final WidgetBackground fromValue(String value) {
        MainApplication application = MainApplication.instance;
        Resources resources = AppContainer.getInstance().getResources();
        String[] variantValues = resources.getStringArray(R.array.widgetBackgroundValues);
        // Positions 1 to 3 of the array pair with MILKGLASS, TRANSPARENT and SHADED, so the array
        // must hold at least four values or indexing throws; position 0 is never compared and is
        // reached only through the CLASSIC fallback.
        return StringUtils.isEqual(variantValues[1], value) ? MILKGLASS : (StringUtils.isEqual(
                        variantValues[2], value) ? TRANSPARENT : (StringUtils.isEqual(variantValues[3],
                                        value) ? SHADED : CLASSIC));
    }
}
