/*
 * A stateless static forwarder to DispatchHandler.reloadAllWidgets that passes on the same
 * context.
 */
package core;

import android.content.Context;

import app.core.DispatchHandler;

/**
 * The large widget's updater as MainApplication names it; reloading is done by
 * {@link DispatchHandler#reloadAllWidgets(Context)}.
 */
public final class LargeWidgetUpdater {

    /** Reloads the large widgets' feed and redraws them. */
    public static void reloadAllWidgets(Context context) {
        DispatchHandler.reloadAllWidgets(context);
    }
}
