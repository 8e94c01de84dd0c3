/*
 * Drives the small 4x1 home-screen widget: a repeating alarm sends a load broadcast to
 * SmallWidgetProvider, and every placed instance of that widget is redrawn from shared load state.
 * finishLoad lowers the count of running loads, records whether that load succeeded and then calls
 * updateWidgets. updateWidgets picks an error, busy or article-flipper layout from that state. The
 * timer, render and state methods synchronize on the instance, as does finishLoad's block, so
 * state changes and redraws never interleave.
 */
package app.widget2;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;

import de.tordevo.android.app.spon.R;
import de.tordevo.android.app.spon.activities.MainContentActivity;
import de.tordevo.android.app.spon.activities.SplashScreenActivity;
import de.tordevo.android.app.spon.application.MainApplication;
import de.tordevo.android.app.spon.widget.WidgetConfigurationActivity;
import de.tordevo.android.app.spon.widget.small_widget.SmallWidgetProvider;

import java.util.ArrayList;
import java.util.List;

import app.container.AppContainer;

import app.prefs.AppPreferences;

import app.widget.FeedItem;

import tasks.FeedLoadTask;

import app.common.WidgetViewUtils;

import utils.ConnectivityUtils;

import controller.WidgetController;

import app.widget.WidgetBackground;

public final class SmallWidgetUpdater extends WidgetController {
    public static final int ZERO = 0;
    /**
     * Cleared to zero by restartTimer before the timer is scheduled again.
     */
    public long lastLoadTime;

    /**
     * Die Liste mit Nachrichtenartikeln aus allen ausgewaehlten Rubriken, das heisst unsere FeedItem-Objekte.
     */
    public List items;

    public int counter;

    /**
     * counter of outstanding loading attempts
     */
    public int activeLoads;

    /**
     * whether the last loading attempt succeeded
     */
    public boolean loadSucceeded;


    /**
     * Without connectivity this returns before scheduling, so no alarm exists until it is called
     * again.
     */
    public final synchronized void startTimer() {
        if (!ConnectivityUtils.isConnected((Context) appContext)) {
            return;
        }
        AlarmManager alarmManager = (AlarmManager) ((Context) appContext).getSystemService(Context.ALARM_SERVICE);
        // Request code 473761756 must match the one in stopTimer so that both refer to the same
        // PendingIntent.
        PendingIntent pendingIntent = this.createLoadIntent(473761756);
        long firstTime = SystemClock.elapsedRealtime() + 300000L;
        try {
            // Intent sofort abschicken
            pendingIntent.send();
        } catch (PendingIntent.CanceledException e) {
            firstTime = SystemClock.elapsedRealtime();
            Log.d("a", "initial feed loading failed for small widget: " + e.getMessage());
        }
        // ELAPSED_REALTIME counts time since boot and does not wake a sleeping device, so a due
        // load may wait until the device wakes.
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME, firstTime, 300000L, pendingIntent);
        Log.d("a", "Timer started.");
    }

    /**
     * Stopping first cancels both the alarm and the PendingIntent, so startTimer builds a fresh
     * intent and sends an immediate load.
     */
    public final synchronized void restartTimer() {
        this.stopTimer();
        this.lastLoadTime = 0;
        this.startTimer();
    }

    public final synchronized void stopTimer() {
        AlarmManager alarmManager = (AlarmManager) ((Context) appContext).getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent = this.createLoadIntent(473761756);
        // Cancelling the PendingIntent as well as the alarm means the next createLoadIntent call
        // produces a new one and the old one can no longer be sent.
        pendingIntent.cancel();
        alarmManager.cancel(pendingIntent);
        Log.d("a", "Timer stopped.");
    }

    /**
     * One layout is chosen for all instances, and the error check comes first: with loadSucceeded
     * false and activeLoads 1, the error layout shows, not the busy one.
     */
    public final synchronized void updateWidgets() {

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance((Context) appContext);
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName((Context) appContext, SmallWidgetProvider.class));

        if (hasFailed()) {
            for (int appWidgetId : appWidgetIds) {
                Log.d("a", "Error 4x1 widget");
                RemoteViews views = new RemoteViews(((Context) appContext).getPackageName(), R.layout.appwidget_small_error);
                // The reload button fires the same load broadcast under request code 1004, a
                // different PendingIntent from the timer's, so stopTimer does not disable it.
                views.setOnClickPendingIntent(R.id.widget_reload, createLoadIntent(1004));
                Intent configIntent = new Intent((Context) appContext, WidgetConfigurationActivity.class);
                // The request codes 1005 and 1006 are reused for the same targets in every layout
                // and instance, so each target has a single shared PendingIntent.
                PendingIntent configPendingIntent = PendingIntent.getActivity((Context) appContext, 1005, configIntent, ConnectivityUtils.pendingIntentFlags(ZERO));
                views.setOnClickPendingIntent(R.id.widgetconfigarea, configPendingIntent);
                Intent appIntent = new Intent((Context) appContext, SplashScreenActivity.class);
                PendingIntent appPendingIntent = PendingIntent.getActivity((Context) appContext, 1006, appIntent, ConnectivityUtils.pendingIntentFlags(ZERO));
                views.setOnClickPendingIntent(R.id.widgetapparea, appPendingIntent);
                WidgetViewUtils.applyHeaderColors(views, getBackgroundStyle());
                appWidgetManager.updateAppWidget(appWidgetId, views);
            }
        } else if (isLoading()) {
            for (int appWidgetId : appWidgetIds) {
                Log.d("a", "Busy 4x1 widget");
                RemoteViews views = new RemoteViews(((Context) appContext).getPackageName(), R.layout.appwidget_small_busy);
                Intent configIntent = new Intent((Context) appContext, WidgetConfigurationActivity.class);
                PendingIntent configPendingIntent = PendingIntent.getActivity((Context) appContext, 1005, configIntent, ConnectivityUtils.pendingIntentFlags(ZERO));
                views.setOnClickPendingIntent(R.id.widgetconfigarea, configPendingIntent);
                Intent appIntent = new Intent((Context) appContext, SplashScreenActivity.class);
                PendingIntent appPendingIntent = PendingIntent.getActivity((Context) appContext, 1006, appIntent, ConnectivityUtils.pendingIntentFlags(ZERO));
                views.setOnClickPendingIntent(R.id.widgetapparea, appPendingIntent);
                WidgetViewUtils.applyHeaderColors(views, getBackgroundStyle());
                appWidgetManager.updateAppWidget(appWidgetId, views);
            }
        } else {
            // Works on a copy taken under the lock, so the pages are built from one consistent
            // list.
            List items = this.getItems();
            for (int appWidgetId : appWidgetIds) {
                Log.d("a", "Update 4x1 widget");

                // Widget Ansicht holen
                RemoteViews views = new RemoteViews(((Context) appContext).getPackageName(), R.layout.appwidget_small);
                // The empty-list placeholder is hidden only when there are articles; otherwise it
                // keeps the layout's own visibility.
                if (!items.isEmpty()) {
                    views.setViewVisibility(R.id.newsListEmpty_4_1, View.INVISIBLE);
                }

                // clear ViewFlipper
                views.removeAllViews(R.id.newsFlipper);

                // add one flipper page per article
                if (!items.isEmpty()) {
                    for (Object itemObject : items) {
                        FeedItem item = (FeedItem) itemObject;

                        // Small Widget Content
                        final RemoteViews widgetChild = new RemoteViews(((Context) appContext).getPackageName(), R.layout.small_widget);

                        // Texte ins Layout einsetzen
                        widgetChild.setTextViewText(R.id.news_upper_headline, item.getSectionName());
                        widgetChild.setTextViewText(R.id.newsHeadline, item.getSectionTitle());
                        widgetChild.setTextViewText(R.id.newsMeta, item.getByline());

                        // The section line and byline are 2 sp smaller than the headline: with the
                        // default "14", the headline is 14 sp and the other two lines are 12 sp. A
                        // value that is not numeric throws NumberFormatException.
                        float metaFontSize = Float.parseFloat(AppPreferences.getString("widget_config_textsize_small", "14")) - 2.0f;
                        float titleFontSize = Float.parseFloat(AppPreferences.getString("widget_config_textsize_small", "14"));
                        widgetChild.setTextViewTextSize(R.id.news_upper_headline, TypedValue.COMPLEX_UNIT_SP, metaFontSize);
                        widgetChild.setTextViewTextSize(R.id.newsHeadline, TypedValue.COMPLEX_UNIT_SP, titleFontSize);
                        widgetChild.setTextViewTextSize(R.id.newsMeta, TypedValue.COMPLEX_UNIT_SP, metaFontSize);

                        // set configured scroll interval
                        views.setInt(R.id.newsFlipper, "setFlipInterval", Integer.parseInt(AppPreferences.getString("widget_config_scroll_interval", "1000")));

                        // Icons anzeigen
                        final String uri = item.headline;
                        final MainApplication spon = MainApplication.instance;
                        boolean isNighttime = FeedLoadTask.isNightMode(AppContainer.getInstance());

                        // Night icons are used for the SHADED background, or for CLASSIC while
                        // night mode is on; CLASSIC during the day uses the normal icons.
                        boolean nightMode = ((isNighttime && getBackgroundStyle() == WidgetBackground.CLASSIC)
                                || getBackgroundStyle() == WidgetBackground.SHADED);

                        // In each of the four icon pairs below, at most one icon is visible and
                        // the other is GONE, chosen by nightMode and by that article's flag or
                        // kind.
                        final boolean laterpay = item.hidden;
                        if (nightMode) {
                            widgetChild.setViewVisibility(R.id.laterpayImage, View.GONE);
                            widgetChild.setViewVisibility(R.id.night_laterpayImage, laterpay ? View.VISIBLE : View.GONE);
                        } else {
                            widgetChild.setViewVisibility(R.id.laterpayImage, laterpay ? View.VISIBLE : View.GONE);
                            widgetChild.setViewVisibility(R.id.night_laterpayImage, View.GONE);
                        }
                        final boolean video = item.isVideo();
                        if (nightMode) {
                            widgetChild.setViewVisibility(R.id.video_symbol, View.GONE);
                            widgetChild.setViewVisibility(R.id.night_video_symbol, video ? View.VISIBLE : View.GONE);
                        } else {
                            widgetChild.setViewVisibility(R.id.video_symbol, video ? View.VISIBLE : View.GONE);
                            widgetChild.setViewVisibility(R.id.night_video_symbol, View.GONE);
                        }
                        // equals is called on the literal, so a null kind simply means no audio or
                        // gallery icon.
                        final boolean audio = "audio".equals(item.kind);
                        if (nightMode) {
                            widgetChild.setViewVisibility(R.id.audio_symbol, View.GONE);
                            widgetChild.setViewVisibility(R.id.night_audio_symbol, audio ? View.VISIBLE : View.GONE);
                        } else {
                            widgetChild.setViewVisibility(R.id.audio_symbol, audio ? View.VISIBLE : View.GONE);
                            widgetChild.setViewVisibility(R.id.night_audio_symbol, View.GONE);
                        }
                        final boolean gallery = "gallery".equals(item.kind);
                        if (nightMode) {
                            widgetChild.setViewVisibility(R.id.gallery_symbol, View.GONE);
                            widgetChild.setViewVisibility(R.id.night_gallery_symbol, gallery ? View.VISIBLE : View.GONE);
                        } else {
                            widgetChild.setViewVisibility(R.id.gallery_symbol, gallery ? View.VISIBLE : View.GONE);
                            widgetChild.setViewVisibility(R.id.night_gallery_symbol, View.GONE);
                        }

                        WidgetViewUtils.applyHeadlineColors(widgetChild, getBackgroundStyle());


                        // Intents definieren

                        // RE-Intent ausloesen
                        String[] stringParts = {
                                "sara_ref=re-in-app-wi"
                        };
                        // A tracking parameter is appended to the article link before it is passed
                        // to the activity.
                        String url = WidgetViewUtils.appendQueryParams(uri, stringParts);

                        // Intent erzeugen
                        Context context = (Context) appContext;
                        // The tap PendingIntent below uses item.index as its request code, and
                        // FLAG_UPDATE_CURRENT replaces the extras of a matching intent. Articles
                        // with distinct indexes therefore keep their own URLs, while two articles
                        // sharing an index would both open the last one set.
                        Intent intent = new Intent(context, MainContentActivity.class);

                        // Lade MainActivityContent
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        // Uebergeben der URL in Intent
                        intent.putExtra(AppContainer.getInstance().getUrlExtraKey(), url);

                        // Intent mit Activity verknuepfen
                        widgetChild.setOnClickPendingIntent(
                                R.id.newsArea,
                                PendingIntent.getActivity((Context) appContext, item.index, intent, ConnectivityUtils.pendingIntentFlags(PendingIntent.FLAG_UPDATE_CURRENT)));

                        // Configuration Intent
                        Intent configIntent = new Intent((Context) appContext, WidgetConfigurationActivity.class);
                        // These outer-area intents are reassigned for every article with identical
                        // values, so the last assignment changes nothing.
                        PendingIntent configPendingIntent = PendingIntent.getActivity((Context) appContext, 1005, configIntent, ConnectivityUtils.pendingIntentFlags(ZERO));
                        views.setOnClickPendingIntent(R.id.widgetconfigarea, configPendingIntent);
                        Intent appIntent = new Intent((Context) appContext, SplashScreenActivity.class);
                        PendingIntent appPendingIntent = PendingIntent.getActivity((Context) appContext, 1006, appIntent, ConnectivityUtils.pendingIntentFlags(ZERO));
                        views.setOnClickPendingIntent(R.id.widgetapparea, appPendingIntent);

                        // add item to flipper view
                        views.addView(R.id.newsFlipper, widgetChild);
                    }
                }

                // Header colours are applied once per instance, after all pages have been added.
                WidgetViewUtils.applyHeaderColors(views, getBackgroundStyle());
                appWidgetManager.updateAppWidget(appWidgetId, views);
            }
        }
    }



    /**
     * The preference is read on every call, including several times per article, so a changed
     * style takes effect on the next redraw.
     */
    public static WidgetBackground getBackgroundStyle() {
        String background = AppPreferences.getString("widget_config_small_background", null);
        return WidgetBackground.fromValue(background);
    }


    /**
     * Locks the updater, so the decrement, the success flag and the redraw happen as one step. For
     * two loads with activeLoads 2: the first fails, leaving 1 with the error layout shown; the
     * second succeeds, leaving 0 with the article list shown.
     */
    public static void finishLoad(final SmallWidgetUpdater updater, final boolean success) {
        synchronized (updater) {
            updater.activeLoads--;
            updater.loadSucceeded = success;
            updater.updateWidgets();
        }
    }


    public final synchronized boolean hasFailed() {
        return !this.loadSucceeded;
    }

    /**
     * Counts as loading while any finished load is still owed; a count of zero or below counts as
     * idle.
     */
    public final synchronized boolean isLoading() {
        return this.activeLoads > ZERO;
    }

    /**
     * Copies the list under the lock so callers can iterate it without holding the lock. The
     * ArrayList copy constructor needs items to be non-null.
     */
    public final synchronized ArrayList getItems() {
        return new ArrayList(this.items);
    }

    /**
     * This is an explicit broadcast to SmallWidgetProvider with the action ACTION_LOAD_DATA.
     * FLAG_UPDATE_CURRENT makes a repeated request code return the existing PendingIntent,
     * updated, rather than a second one.
     */
    public final PendingIntent createLoadIntent(int cancelRequest) {
        Intent updateIntent = new Intent((Context) appContext, SmallWidgetProvider.class);
        updateIntent.setAction("ACTION_LOAD_DATA");
        return PendingIntent.getBroadcast((Context) appContext, cancelRequest, updateIntent, ConnectivityUtils.pendingIntentFlags(PendingIntent.FLAG_UPDATE_CURRENT));
    }

    /**
     * Selected feeds are stored as index strings into the rssFeeds array resource: {"0","3"}
     * yields entries 0 and 3. No selection returns null, and an index that is not numeric or is
     * out of range throws.
     */
    public static String[] resolveFeedNames(final SmallWidgetUpdater configuration) {
        String[] names = null;
        String[] feedIndexes = configuration.getSelectedFeeds();
        String[] feedList = ((Context) configuration.appContext).getResources().getStringArray(R.array.rssFeeds);

        if (feedIndexes != null) {
            names = new String[feedIndexes.length];
        }
        if (feedIndexes != null) {
            for (int i = 0; i < feedIndexes.length; ++i) {
                names[i] = feedList[Integer.parseInt(feedIndexes[i])];
            }
        }

        return names;
    }

    /**
     * Reads the global preference, so every updater gets the same limit, 20 by default; the
     * argument is not consulted.
     */
    public static int getMaxItems(final SmallWidgetUpdater configuration) {
        return Integer.parseInt(AppPreferences.getString("widget_config_max_items", "20"));
    }
}
