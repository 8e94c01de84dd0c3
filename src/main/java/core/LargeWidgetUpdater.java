package core;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import de.tordevo.android.app.spon.widget.large_widget.BraleTorProvider;

/**
 * Redraws the large home screen widgets by sending their provider the standard widget update
 * broadcast for every placed widget.
 */
public final class LargeWidgetUpdater {

    /** Sends an update broadcast for all large widgets; does nothing when none is placed. */
    public static void reloadAllWidgets(Context context) {
        AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
        int[] widgetIds = widgetManager.getAppWidgetIds(new ComponentName(context, BraleTorProvider.class));
        if (widgetIds == null || widgetIds.length == 0) {
            return;
        }
        Intent updateIntent = new Intent(context, BraleTorProvider.class);
        updateIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, widgetIds);
        context.sendBroadcast(updateIntent);
    }
}
