/*
 * The large widget's receiver does no loading itself. System updates and its own ACTION_
 * broadcasts are forwarded through DispatchHandler.sendWidgetAction to the job service. Placing
 * the first widget starts the screen-monitoring service, and removing the last widget stops it
 * again. Each method calls the base provider first, so its handling of the standard widget
 * broadcasts still runs.
 */
package de.tordevo.android.app.spon.widget.large_widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;

import app.core.DispatchHandler;
import app.widget.BaseWidgetProvider;
import core.LargeWidgetUpdater;

/**
 * Provider of the large widget. Updates and the controller's own broadcasts are handed to
 * {@link BraleTorJobIntentService}, which does the loading off the main thread.
 */
public final class BraleTorProvider extends BaseWidgetProvider {
    /** The large-widget updater; its static methods do the work, so it may stay null. */
    public static LargeWidgetUpdater updater;

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        String action = intent.getAction();
        // Actions the widget controller sends to itself (load, reset) go on to the job service.
        if (action != null && action.startsWith("ACTION_")) {
            DispatchHandler.sendWidgetAction(context, action);
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        // A system update resets the widgets through the controller instead of loading data here.
        DispatchHandler.sendWidgetAction(context, "ACTION_RESET_WIDGETS");
    }

    /** The first large widget placed: the update timer now follows the screen state. */
    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        context.startService(new Intent(context, BraleTorScreenMonitoringService.class));
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        // Removing the last widget also stops the timer, sent through the same dispatch path as
        // the other actions.
        context.stopService(new Intent(context, BraleTorScreenMonitoringService.class));
        DispatchHandler.sendWidgetAction(context, "ACTION_STOP_TIMER");
    }
}
