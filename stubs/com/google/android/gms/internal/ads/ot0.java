// Stand-in for the ad SDK's call-timing listener interface.
package com.google.android.gms.internal.ads;

/**
 * Told how a timed call ended: its code and start time, with an optional detail.
 */
public interface ot0 {
    void e(int code, long startTimeMillis, String detail);

    void g(int code, long startTimeMillis);
}
