/*
 * Keeps a screen on/off broadcast receiver registered for as long as this service lives,
 * registering it when the service is created and unregistering it when the service is destroyed.
 */
package de.tordevo.android.app.spon.widget.large_widget;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.util.Log;

import screenstate.ScreenStateReceiver;

public class BraleTorScreenMonitoringService extends Service {

    /**
     * Static, so a single registration is shared across service instances; null means no receiver
     * is currently registered.
     */
    private static ScreenStateReceiver screenReceiver;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service can only be started.
        return null;
    }

    private void startMonitoring() {
        // Skipping registration when a receiver already exists prevents registering twice.
        if (screenReceiver == null) {
            final IntentFilter screenFilter = new IntentFilter();
            screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
            screenFilter.addAction(Intent.ACTION_SCREEN_ON);

            screenReceiver = new ScreenStateReceiver();
            registerReceiver(screenReceiver, screenFilter);
            Log.d("WidgetScreenMonitoring", "Monitoring screen state");
        }
    }

    private void stopMonitoring() {
        if (screenReceiver != null) {
            unregisterReceiver(screenReceiver);
            // Clearing the field lets a later onCreate register again and stops a repeated stop
            // from unregistering twice.
            screenReceiver = null;
            Log.d("WidgetScreenMonitoring", "unregistering screen state monitoring");
        }
    }

    @Override
    public void onCreate() {
        startMonitoring();
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        stopMonitoring();
        super.onDestroy();
    }
}
