// Stand-in for the ad SDK's logging helper.
package com.google.android.gms.internal.ads;

import android.util.Log;

/**
 * Logs ad SDK errors.
 */
public final class zz0 {
    private zz0() {
    }

    public static void l(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
