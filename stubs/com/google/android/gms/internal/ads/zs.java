// Stand-in for the ads SDK's error reporter.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.util.Log;

/**
 * Reports caught errors of the ad code. Without the ads SDK they go to the device log.
 */
public final class zs {
    private static final zs INSTANCE = new zs();

    /** The reporter for the process. */
    public static zs a(Context context) {
        return INSTANCE;
    }

    /** Reports error, caught in the named place. */
    public void d(String where, Throwable error) {
        Log.w("Ads", where, error);
    }
}
