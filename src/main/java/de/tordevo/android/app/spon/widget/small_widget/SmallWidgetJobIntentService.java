package de.tordevo.android.app.spon.widget.small_widget;

import android.content.Intent;

import androidx.core.app.JobIntentService;

import app.widget2.SmallWidgetUpdater;

/**
 * Runs the small widget's actions on a background thread against one shared updater.
 */
public final class SmallWidgetJobIntentService extends JobIntentService {
    /** The shared small-widget updater, created with the application context on first use. */
    public static SmallWidgetUpdater F;

    @Override
    public void onCreate() {
        super.onCreate();
        synchronized (SmallWidgetJobIntentService.class) {
            if (F == null) {
                SmallWidgetUpdater updater = new SmallWidgetUpdater();
                updater.appContext = getApplicationContext();
                F = updater;
            }
        }
    }

    @Override
    protected void onHandleWork(Intent intent) {
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        switch (action) {
            // The timer's alarm sends ACTION_LOAD_DATA; the feed loader reports back through
            // SmallWidgetUpdater.finishLoad, so here the widgets are redrawn from the items held.
            case "ACTION_UPDATE_WIDGETS":
            case "ACTION_LOAD_DATA":
                F.updateWidgets();
                break;
            // Restarting the timer sends ACTION_LOAD_DATA at once and then every interval.
            case "ACTION_RESET_WIDGETS":
            case "ACTION_LOAD_DATA_FORCE":
                F.restartTimer();
                break;
            case "ACTION_START_TIMER":
                F.startTimer();
                break;
            case "ACTION_STOP_TIMER":
                F.stopTimer();
                break;
            default:
                break;
        }
    }
}
