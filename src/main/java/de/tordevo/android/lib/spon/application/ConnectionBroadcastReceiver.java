/*
 * Keeps SponApplication's shared connected flag in step with system connectivity broadcasts, and
 * calls the application's static connection handlers only when that flag flips.
 */
package de.tordevo.android.lib.spon.application;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.util.Log;

public class ConnectionBroadcastReceiver extends BroadcastReceiver {

    private static final String logTag = ConnectionBroadcastReceiver.class.getSimpleName();
    private final SponApplication app;

    public ConnectionBroadcastReceiver() {
        // The application is fetched once, at construction; getInstance creates and initializes
        // one if none exists yet.
        app = SponApplication.getInstance();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {

            // extra boolean for checking absence of network
            boolean isConnected = !intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
            Log.i(logTag, "Connected: " + isConnected);

            // only notify if state actually changed
            if (app.connected != isConnected) {
                Log.i(logTag, "Connection state changed. Connected: " + isConnected);
                app.connected = isConnected;
                if (isConnected) {
                    SponApplication.onDisconnected();
                } else {
                    SponApplication.onConnected();
                }
            }
        }
    }
}
