/*
 * Registers at most one connectivity BroadcastReceiver on the given context and passes every
 * connectivity broadcast to the view; the receiver field also records whether a receiver is
 * registered.
 */
package com.velrolia.android.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

/** Tells the view of each change of the device's network while the ad listens for it. */
class NetworkListener {
    private final Context context;
    private final AditionView view;
    private BroadcastReceiver receiver;

    NetworkListener(Context context, AditionView view) {
        this.context = context;
        this.view = view;
    }

    @SuppressWarnings("deprecation")
    void startNetworkListener() {
        // The null check makes repeated starts do nothing, so only one receiver is ever
        // registered.
        if (receiver == null) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    // Called for every CONNECTIVITY_ACTION broadcast, including the sticky one
                    // that arrives as soon as the receiver is registered.
                    view.onConnectionChanged();
                }
            };
            context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    void stopNetworkListener() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            // Clearing the field allows a later start, and makes a second stop do nothing instead
            // of throwing IllegalArgumentException from unregisterReceiver.
            receiver = null;
        }
    }

    void stopAllNetworkListeners() {
        stopNetworkListener();
    }
}
