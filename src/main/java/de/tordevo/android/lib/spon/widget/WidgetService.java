/*
 * Runs the 4x1/4x4 widget updates through a single static updater chosen by API level when the
 * service is created. Start intents are mapped by action to updater calls for loading data,
 * resetting widgets, starting or stopping the timer and paging. While the service lives it also
 * holds a screen on/off receiver, and it stops the updater's timer when it is destroyed.
 */
package de.tordevo.android.lib.spon.widget;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.IBinder;

import de.tordevo.android.lib.spon.application.ScreenStateBroadcastReceiver;

/**
 * Static widget service. New updates can be delivered calling with the proper
 * intent.
 */
public class WidgetService extends Service {

    /**
     * Action strings are built from this class's package name, so senders must use these constants
     * rather than literal strings.
     */
    public static final String actionLoadData = WidgetService.class.getPackage().getName() + ".ACTION_LOAD_DATA";
    public static final String actionStartTimer = WidgetService.class.getPackage().getName() + ".ACTION_START_TIMER";
    public static final String actionStopTimer = WidgetService.class.getPackage().getName() + ".ACTION_STOP_TIMER";
    public static final String actionResetWidgets = WidgetService.class.getPackage().getName() + ".ACTION_RESET_WIDGETS";
    public static final String actionNextPage = WidgetService.class.getPackage().getName() + ".ACTION_NEXT_PAGE";
    public static final String actionPreviousPage = WidgetService.class.getPackage().getName() + ".ACTION_PREVIOUS_PAGE";

    private static final String logTag = WidgetService.class.getSimpleName();

    /**
     * Static, so handleIntent and the lifecycle methods share one updater; it is set in onCreate,
     * which the system runs before any start command.
     */
    private static WidgetUpdater updater = null;

    private static ScreenStateBroadcastReceiver screenStateReceiver = null;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // After a configuration change the updater reloads its settings before refreshing, so the
        // redraw uses the new values.
        updater.reloadConfiguration();
        updater.refresh();
    }

    @Override
    public void onCreate() {
        // select widget updater depending on API level
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
            // ModernWidgetUpdater is used from ECLAIR upward and LegacyWidgetUpdater below it.
            updater = new ModernWidgetUpdater(getApplicationContext());
        } else {
            updater = new LegacyWidgetUpdater(getApplicationContext());
        }

        // first start update timer
        updater.startTimer();

        // second register screen state receiver
        IntentFilter screenStateFilter = new IntentFilter();
        screenStateFilter.addAction(Intent.ACTION_SCREEN_OFF);
        screenStateFilter.addAction(Intent.ACTION_SCREEN_ON);
        screenStateReceiver = new ScreenStateBroadcastReceiver();
        registerReceiver(screenStateReceiver, screenStateFilter);

        super.onCreate();
    }

    @Override
    public void onStart(Intent intent, int startid) {
        // Legacy start callback, routed into the same dispatch as onStartCommand.
        handleIntent(intent);
    }

    /**
     * Handles intent and calls the widget updater w/ proper action.
     *
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handleIntent(intent);
        // START_STICKY makes the system recreate the service after it is killed, redelivering a
        // null intent, which handleIntent ignores.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Undoes the registration made in onCreate; the timer is stopped so no updates are
        // scheduled after the service ends.
        unregisterReceiver(screenStateReceiver);
        updater.stopTimer();
        super.onDestroy();
    }

    /**
     * Actions that match no constant are ignored, as is a null intent.
     */
    private static void handleIntent(Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            if (actionLoadData.equals(action)) {
                updater.loadData();
            } else if (actionResetWidgets.equals(action)) {
                updater.resetWidgets();
            } else if (actionStartTimer.equals(action)) {
                updater.startTimer();
            } else if (actionStopTimer.equals(action)) {
                updater.stopTimer();
            } else if (actionNextPage.equals(action)) {
                updater.showNextPage();
            } else if (actionPreviousPage.equals(action)) {
                updater.showPreviousPage();
            }
        }
    }
}
