/*
 * Does the small widget's work off the main thread. onCreate builds the shared updater once, under
 * the class lock, and starts its timer. onHandleWork maps each intent action to an updater call.
 * loadData decides, under the updater's lock, whether a load may start. If it may, it marks the
 * load active and redraws the widgets, then runs FeedLoadTask on the thread pool with a weak
 * reference to the updater.
 */
package de.tordevo.android.app.spon.widget.small_widget;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.util.Log;

import androidx.core.app.JobIntentService;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import app.widget2.SmallWidgetUpdater;
import large.FeedLoadTask;

/**
 * Runs the small widget's actions on a background thread against one shared updater.
 */
public final class SmallWidgetJobIntentService extends JobIntentService {
    /** The shared small-widget updater, created with the application context on first use. */
    public static SmallWidgetUpdater F;

    @Override
    public void onCreate() {
        super.onCreate();
        // The class lock keeps two service instances from each building an updater.
        synchronized (SmallWidgetJobIntentService.class) {
            if (F == null) {
                // Set up like the large widget's controller: no items, no error, and the timer
                // started, which asks for the first load at once.
                SmallWidgetUpdater updater = new SmallWidgetUpdater();
                updater.appContext = getApplicationContext();
                updater.items = new ArrayList();
                updater.loadSucceeded = true;
                F = updater;
                // F is assigned before the timer starts, so the first load that the timer asks for
                // finds the updater in place.
                updater.startTimer();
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
            case "ACTION_UPDATE_WIDGETS":
                F.updateWidgets();
                break;
            // Sent by the timer's alarm and by the error view's reload button.
            case "ACTION_LOAD_DATA":
                loadData(F);
                break;
            // Restarting the timer sends ACTION_LOAD_DATA at once and then every interval.
            case "ACTION_RESET_WIDGETS":
                F.restartTimer();
                break;
            case "ACTION_STOP_TIMER":
                F.stopTimer();
                break;
            default:
                break;
        }
    }

    /**
     * Loads the selected feeds unless a load is running or the last one started less than the
     * timer's interval ago (a restarted timer and a failed load set lastLoadTime to 0). The widgets
     * show the busy view until the loader reports back through SmallWidgetUpdater.finishLoad.
     */
    private static void loadData(SmallWidgetUpdater updater) {
        synchronized (updater) {
            long now = SystemClock.elapsedRealtime();
            // The interval is 300000 ms less one second of slack. Example: with lastLoadTime
            // 1000000, a request at 1298000 is skipped because 1298000 < 1299000, while one at
            // 1299000 loads. A lastLoadTime of 0 skips the wait entirely.
            if (updater.isLoading() || (updater.lastLoadTime != 0 && now < updater.lastLoadTime + 300000L - 1000L)) {
                Log.d("a", "No update");
                return;
            }
            // activeLoads makes isLoading true until the loader reports back. Setting lastLoadTime
            // before the redraw makes repeated requests in the same interval skip. The redraw
            // inside the lock shows the busy view.
            updater.activeLoads++;
            updater.loadSucceeded = true;
            updater.lastLoadTime = now;
            updater.updateWidgets();
        }
        // The task starts after the lock is released and gets the updater only through a weak
        // reference.
        FeedLoadTask task = new FeedLoadTask();
        task.controllerRef = new WeakReference(updater);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
    }
}
