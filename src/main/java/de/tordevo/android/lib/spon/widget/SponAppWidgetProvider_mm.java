/*
 * Draws the "mm" home-screen widget, which shows a scrolling news list fed by MmWidgetService.
 * Broadcast actions pick one of three layouts: the list (content), an error layout with a reload
 * button, or a busy layout. Each layout wires the same settings and app tap targets, and the list
 * layout also adds per-row launch and refresh intents. Placing, updating and removing widgets
 * re-render the list or stop the service once no mm widget remains. noWidgetsLeft is the entry
 * point other classes use to send the service its reload action.
 */
package de.tordevo.android.lib.spon.widget;

import android.annotation.TargetApi;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.RemoteViews;

import de.tordevo.android.app.spon.R;
import de.tordevo.android.app.spon.activities.SplashScreenActivity;
import de.tordevo.android.app.spon.widget.WidgetConfigurationActivity;

/**
 * appWidget render view
 */
@TargetApi(14)
public class SponAppWidgetProvider_mm extends SponAppWidgetProvider {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The action is read before super.onReceive, and super runs first so the base class's
        // standard widget broadcasts reach onUpdate, onEnabled, onDeleted and onDisabled as usual.
        String action = intent.getAction();

        super.onReceive(context, intent);

        // The three custom actions are tested independently, so an intent matching none of them
        // does nothing beyond the base class handling.
        if ("de.tordevo.android.lib.spon.widget.ACTION_SHOW_CONTENT".equals(action)) {
            showContent(context);
        }

        if ("de.tordevo.android.lib.spon.widget.ACTION_SHOW_ERROR".equals(action)) {
            AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
            ComponentName widget = new ComponentName(context, SponAppWidgetProvider_mm.class);
            int[] ids = widgetManager.getAppWidgetIds(widget);
            RemoteViews updateViews = null;
            for (int i = 0; i < ids.length; i++) {
                updateViews = new RemoteViews(context.getPackageName(), R.layout.spon_appwidget_mm_error);

                Intent aIntent = new Intent(context, MmWidgetService.class);
                aIntent.setAction(MmWidgetService.ACTION_LOAD_DATA);
                // The reload tap starts MmWidgetService with ACTION_LOAD_DATA; with request code 0
                // and no extras, the same PendingIntent is shared by every widget.
                updateViews.setOnClickPendingIntent(R.id.mmWidgetReload, PendingIntent.getService(context, 0, aIntent, PendingIntent.FLAG_IMMUTABLE));

                aIntent = new Intent(context, WidgetConfigurationActivity.class);
                aIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, ids[i]);
                updateViews.setOnClickPendingIntent(R.id.widgetsettings, PendingIntent.getActivity(context, 1002, aIntent, PendingIntent.FLAG_IMMUTABLE));
                updateViews.setOnClickPendingIntent(R.id.widgetapparea, PendingIntent.getActivity(context, 1006, new Intent(context, SplashScreenActivity.class), PendingIntent.FLAG_IMMUTABLE));
            }
            widgetManager.updateAppWidget(ids, updateViews);
        }

        if ("de.tordevo.android.lib.spon.widget.ACTION_SHOW_BUSY".equals(action)) {
            showBusy(context);
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // The appWidgetIds argument is not used; showContent looks up every mm widget id itself
        // and redraws all of them.
        showContent(context);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        hasNoWidgetsLeft(context);
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        boolean noWidgetsLeft = hasNoWidgetsLeft(context);
        if (noWidgetsLeft) {
            // The service is stopped only when the manager reports zero mm widget ids, so removing
            // one of several widgets leaves it running.
            context.stopService(new Intent(context, MmWidgetService.class));
        }
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        showContent(context);
    }

    /**
     * Starts the mm widget service with the reload action.
     */
    public static final void noWidgetsLeft(Context context) {
        Intent aIntent = new Intent(context, MmWidgetService.class);
        aIntent.setAction(MmWidgetService.ACTION_LOAD_DATA);
        context.startService(aIntent);
    }

    /**
     * Utility function.
     *
     * @param context context.
     * @return boolean true if no mmWidgets active.
     */
    private static final boolean hasNoWidgetsLeft(Context context) {
        AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
        ComponentName widget = new ComponentName(context, SponAppWidgetProvider_mm.class);
        int[] ids = widgetManager.getAppWidgetIds(widget);
        // Returns true only when not a single mm widget is placed.
        return (ids.length == 0);
    }

    /**
     * Rendering function.
     *
     * @param context context within which to render.
     */
    private static void showBusy(Context context) {
        AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
        ComponentName widget = new ComponentName(context, SponAppWidgetProvider_mm.class);
        int[] ids = widgetManager.getAppWidgetIds(widget);
        RemoteViews updateViews = null;
        for (int i = 0; i < ids.length; i++) {
            updateViews = new RemoteViews(context.getPackageName(), R.layout.spon_appwidget_mm_busy);
            Intent aIntent = new Intent(context, WidgetConfigurationActivity.class);
            aIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, ids[i]);
            // Request code 1002 with id-only extras: since extras are ignored when PendingIntents
            // are matched, all widgets share one settings PendingIntent, whose id extra stays the
            // first one created.
            updateViews.setOnClickPendingIntent(R.id.widgetsettings, PendingIntent.getActivity(context, 1002, aIntent, PendingIntent.FLAG_IMMUTABLE));
            updateViews.setOnClickPendingIntent(R.id.widgetapparea, PendingIntent.getActivity(context, 1006, new Intent(context, SplashScreenActivity.class), PendingIntent.FLAG_IMMUTABLE));
        }
        widgetManager.updateAppWidget(ids, updateViews);
    }

    /**
     * Rendering function.
     *
     * @param context context within which to render.
     */
    private static void showContent(Context context) {
        AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
        ComponentName widget = new ComponentName(context, SponAppWidgetProvider_mm.class);
        int[] ids = widgetManager.getAppWidgetIds(widget);
        // The interval preference is stored as a string; the default "-1" means updates are off,
        // in which case showContent renders nothing. A non-numeric stored value makes parseInt
        // throw.
        int interval = (Integer.parseInt(SponAppWidgetProvider.getPreferences(context).getString("widget_config_update_interval", "-1")));
        boolean isActive = (interval != -1);
        if (isActive) {
            // in case of active widget - need to update each

            for (int i = 0; i < ids.length; i++) {
                Intent intent = new Intent(context, MmWidgetService.class);
                intent.setAction(MmWidgetService.ACTION_LOAD_DATA);
                intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, ids[i]);
                // Turning the intent into its own URI as data makes each widget's adapter intent
                // differ by more than its extras, so the system keeps a separate list factory per
                // widget id.
                intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));

                RemoteViews updateViews = new RemoteViews(context.getPackageName(), R.layout.spon_appwidget_mm);
                updateViews.setRemoteAdapter(R.id.newsList, intent);
                updateViews.setEmptyView(R.id.newsList, R.id.newsListEmpty);

                Intent aIntent = new Intent(context, SplashScreenActivity.class);
                aIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                aIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, ids[i]);

                // Request code 1007 + i * 10 gives each widget its own row template (1007, 1017,
                // 1027 for the first three). It must be mutable so fill-in intents from list rows
                // can add their extras.
                PendingIntent pendingIntent = PendingIntent.getActivity(context, 1007 + i * 10, aIntent, Intent.FLAG_ACTIVITY_NEW_TASK | PendingIntent.FLAG_MUTABLE);
                updateViews.setPendingIntentTemplate(R.id.newsList, pendingIntent);

                aIntent = new Intent(context, MmWidgetService.class);
                intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, ids[i]);
                aIntent.setAction(MmWidgetService.ACTION_LOAD_DATA_FORCE);
                updateViews.setOnClickPendingIntent(R.id.widgetrefresh, PendingIntent.getService(context, 0, aIntent, PendingIntent.FLAG_IMMUTABLE));

                aIntent = new Intent(context, WidgetConfigurationActivity.class);
                aIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, ids[i]);
                // The data URI carries the widget id here too, so this settings PendingIntent,
                // unlike those in the busy and error layouts, stays distinct per widget despite
                // sharing request code 1002.
                aIntent.setData(Uri.parse(aIntent.toUri(Intent.URI_INTENT_SCHEME)));

                PendingIntent settingsIntent = PendingIntent.getActivity(context, 1002, aIntent, PendingIntent.FLAG_IMMUTABLE);
                updateViews.setOnClickPendingIntent(R.id.widgetconfigarea, settingsIntent);

                PendingIntent appIntent = PendingIntent.getActivity(context, 1006, new Intent(context, SplashScreenActivity.class), PendingIntent.FLAG_IMMUTABLE);
                updateViews.setOnClickPendingIntent(R.id.widgetapparea, appIntent);

                widgetManager.updateAppWidget(ids[i], updateViews);
            }

            // Tells each widget's list to reload through its adapter after the new views are in
            // place; this call is made once for all ids.
            widgetManager.notifyAppWidgetViewDataChanged(ids, R.id.newsList);
        }
    }

}
