// Stand-in for Play services' availability check: the services package as the package manager has it.
package com.google.android.gms.common;

import android.content.Context;

import playservices.PlayServicesAvailability;
import playservices.PlayServicesChecker;

public class GoogleApiAvailability {
    private static final GoogleApiAvailability instance = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return instance;
    }

    /** ConnectionResult.SUCCESS when the services are installed, enabled and new enough, else why not. */
    public int isGooglePlayServicesAvailable(Context context) {
        return PlayServicesAvailability.INSTANCE.checkAvailability(context, PlayServicesChecker.MIN_VERSION_CODE);
    }
}
