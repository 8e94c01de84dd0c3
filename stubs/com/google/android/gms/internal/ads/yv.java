// Stand-in for the ad SDK's stored app-settings record (JSON text and its update time).
package com.google.android.gms.internal.ads;

/**
 * App settings as stored: the JSON text and the time of its last update in milliseconds.
 */
public final class yv {
    /** The settings JSON text. */
    public final String e;
    /** Last update time in milliseconds. */
    public final long f;

    public yv(String json, long lastUpdateMs) {
        this.e = json;
        this.f = lastUpdateMs;
    }
}
