/*
 * Common base for the app-widget providers. An update reads the stored update interval and starts
 * WidgetService with its reset action unless the interval is -1. When the last widget is disabled,
 * it stops WidgetService only if neither the 4x4 nor the 4x1 provider still has widget ids.
 */
package de.tordevo.android.lib.spon.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public abstract class SponAppWidgetProvider extends AppWidgetProvider {

    private static final String TAG = SponAppWidgetProvider.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        // The superclass onReceive dispatches the broadcast to onUpdate, onDeleted, onEnabled or
        // onDisabled below.
        super.onReceive(context, intent);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);

        // get update frequency
        SharedPreferences sharedPreferences = getPreferences(context);
        // The interval is stored as a string and "-1" means unset. For example, "30" parses to 30
        // and starts updates, while a non-numeric value throws NumberFormatException.
        int updateFrequency = Integer.parseInt(sharedPreferences.getString("widget_config_update_interval", "-1"));
        if (updateFrequency != -1) {
            startUpdates(context);
        }
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        this.noWidgetsLeft(context);
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);

        // stop the service when no widgets are left
        if (this.noWidgetsLeft(context)) {
            Intent i = new Intent(context, WidgetService.class);
            // The service is addressed by class, so stopService stops it no matter which widget
            // size last used it.
            context.stopService(i);
        }
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
    }

    public static void startUpdates(Context context) {
        Intent i = new Intent(context, WidgetService.class);
        i.setAction(WidgetService.actionResetWidgets);
        context.startService(i);
    }

    private final static boolean noWidgetsLeft(Context context) {
        ComponentName lSponWidget4x4Component = new ComponentName(context, SponAppWidgetProvider_4x4.class);
        AppWidgetManager lSponWidget4x4AppWidgetManager = AppWidgetManager.getInstance(context);
        int sponWidget4x4Ids[] = lSponWidget4x4AppWidgetManager.getAppWidgetIds(lSponWidget4x4Component);

        ComponentName lSponWidget4x1Component = new ComponentName(context, SponAppWidgetProvider_4x1.class);
        AppWidgetManager lSponWidget4x1AppWidgetManager = AppWidgetManager.getInstance(context);
        int sponWidget4x1Ids[] = lSponWidget4x1AppWidgetManager.getAppWidgetIds(lSponWidget4x1Component);

        // The ids of both sizes are added together. For example, 0 + 0 gives true, while 1 + 0
        // gives false and keeps the service running.
        return sponWidget4x4Ids.length + sponWidget4x1Ids.length == 0;
    }

    protected static SharedPreferences getPreferences(Context context) {
        String packageName = context.getPackageName();
        // The file name is the package name plus "_preferences", the same file that the default
        // shared preferences use, so values written by a preference screen are read here.
        return context.getSharedPreferences(packageName + "_preferences", Context.MODE_PRIVATE);
    }
}
