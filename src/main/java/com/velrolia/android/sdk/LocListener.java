/*
 * Wraps a single location provider. startTracking asks LocationManager for updates on the main
 * looper, or reports failure at once when the provider is off. Fixes go to the view's success
 * callback; a provider switched off later goes to the failure callback.
 */
package com.velrolia.android.sdk;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

/** Tells the view of the device's location from one provider while the ad listens for it. */
class LocListener implements LocationListener {
    private final LocationManager manager;
    /**
     * The minimum time between updates in milliseconds, as requestLocationUpdates reads it. The
     * distance filter is 0, so any movement counts.
     */
    private final int interval;
    private final AditionView view;
    private final String provider;

    LocListener(Context context, int interval, AditionView view, String provider) {
        this.manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        this.interval = interval;
        this.view = view;
        this.provider = provider;
    }

    void startTracking() {
        if (manager.isProviderEnabled(provider)) {
            // Updates are delivered on the main looper, so the view's callbacks run on the UI
            // thread whatever thread started tracking. Without location permission,
            // requestLocationUpdates throws SecurityException.
            manager.requestLocationUpdates(provider, interval, 0, this, Looper.getMainLooper());
        } else {
            view.failLocationChanged();
        }
    }

    void stopTracking() {
        // Removing updates when none are requested does nothing, so stopTracking may be called
        // more than once.
        manager.removeUpdates(this);
    }

    @Override
    public void onLocationChanged(Location location) {
        view.successLocationChanged(location);
    }

    @Override
    public void onProviderDisabled(String provider) {
        // A provider switched off during tracking is reported the same way as one that was already
        // off at start.
        view.failLocationChanged();
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }
}
