/*
 * Hosts the widget's update machinery and keeps it in step with the screen. onCreate builds one
 * WidgetUpdateController, starts its timer and registers an MmScreenStateBroadcastReceiver. That
 * receiver turns screen-off and screen-on broadcasts into STOP_TIMER and START_TIMER intents sent
 * back to this service. onStartCommand routes each action string to the controller, and
 * onGetViewFactory hands the same controller to every ImageStorage factory. The controller and
 * receiver live in static fields, so every other callback depends on onCreate having run first.
 */
package de.tordevo.android.lib.spon.widget;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.widget.RemoteViewsService;

/**
 * Service providing the widget's remote views and controlling its updater.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class MmWidgetService extends RemoteViewsService {

    /**
     * Each action is the package name of this class plus a suffix, for example
     * "de.tordevo.android.lib.spon.widget.MM_ACTION_LOAD_DATA", so callers must use these
     * constants rather than bare suffixes.
     */
    public static final String ACTION_LOAD_DATA =  MmWidgetService.class.getPackage().getName() + ".MM_ACTION_LOAD_DATA";
    public static final String ACTION_LOAD_DATA_FORCE =  MmWidgetService.class.getPackage().getName() + ".MM_ACTION_LOAD_DATA_FORCE";
    public static final String ACTION_START_TIMER =  MmWidgetService.class.getPackage().getName() + ".MM_ACTION_START_TIMER";
    public static final String ACTION_STOP_TIMER =  MmWidgetService.class.getPackage().getName() + ".MM_ACTION_STOP_TIMER";
    public static final String ACTION_RESET_WIDGETS =  MmWidgetService.class.getPackage().getName() + ".MM_ACTION_RESET_WIDGETS";

    private static final String TAG = MmWidgetService.class.getSimpleName();

    // widget updater
    private static WidgetUpdateController updater = null;

    // screen state receiver
    private static MmScreenStateBroadcastReceiver screenStateReceiver = null;

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        // Each factory gets the application context, the binding intent and the shared static
        // controller, so all widget lists use one updater.
        return new ImageStorage(this.getApplicationContext(), intent, updater);
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        updater.handleConfigurationChange();
    }

    @Override
    public void onCreate() {
        // The application context is passed so the controller does not hold this service instance,
        // and the timer starts at once instead of waiting for a screen-on broadcast.
        updater = new WidgetUpdateController(this.getApplicationContext());
        updater.startTimer();

        // this is the receiver for all screen activities
        IntentFilter screenStateFilter = new IntentFilter();
        screenStateFilter.addAction(Intent.ACTION_SCREEN_OFF);
        screenStateFilter.addAction(Intent.ACTION_SCREEN_ON);
        screenStateReceiver = new MmScreenStateBroadcastReceiver();
        // Screen on/off broadcasts reach only receivers registered at runtime, so this
        // registration is what lets the timer follow the screen.
        this.registerReceiver(screenStateReceiver, screenStateFilter);

        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A service restarted under START_STICKY is called again with a null intent, which is
        // skipped here.
        if (intent != null) {
            String lAction = intent.getAction();

            // load data
            if (ACTION_LOAD_DATA.equals(lAction)) {
                // The plain and forced loads differ only in the flag passed to loadData; any other
                // action string falls through and is ignored.
                updater.loadData(false);
            }
            // force loading data
            else if (ACTION_LOAD_DATA_FORCE.equals(lAction)) {
                updater.loadData(true);
            }
            // reset/refresh widgets
            else if (ACTION_RESET_WIDGETS.equals(lAction)) {
                updater.resetWidgets();
            }
            // start auto updater
            else if (ACTION_START_TIMER.equals(lAction)) {
                updater.startTimer();
            }
            // stop auto updater
            else if (ACTION_STOP_TIMER.equals(lAction)) {
                updater.stopTimer();
            }

        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // unregister the broadcast receiver before onDestroy
        this.unregisterReceiver(screenStateReceiver);
        // The receiver is removed first and then the timer is stopped, so the controller does not
        // keep running after this service is gone.
        updater.stopTimer();
        super.onDestroy();
    }
}
