/*
 * The small widget's receiver hands system updates and its own ACTION_ broadcasts to the job
 * service through WidgetUpdater's static methods. When the last widget is removed, it sends
 * ACTION_STOP_TIMER. Each method calls the base provider first. Both static fields hold the same
 * WidgetUpdater.FLAG_0.
 */
package de.tordevo.android.app.spon.widget.small_widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;

import app.core.WidgetUpdater;
import app.widget.BaseWidgetProvider;

/**
 * Provider of the small widget. Updates and the controller's own broadcasts are handed to
 * {@link SmallWidgetJobIntentService}, which does the work off the main thread.
 */
public final class SmallWidgetProvider extends BaseWidgetProvider {
    /** The shared small-widget updater; its static methods send the widget actions. */
    public static final WidgetUpdater updater = WidgetUpdater.FLAG_0;
    /** Same instance as {@link #updater}. */
    public static final WidgetUpdater Companion = updater;

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        String action = intent.getAction();
        // Actions the widget controller sends to itself (load, reset) go on to the job service.
        if (action != null && action.startsWith("ACTION_")) {
            WidgetUpdater.sendWidgetAction(context, action);
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        // An update goes through WidgetUpdater.requestWidgetUpdate rather than sending an action
        // name directly.
        WidgetUpdater.requestWidgetUpdate(context);
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        WidgetUpdater.sendWidgetAction(context, "ACTION_STOP_TIMER");
    }
}
