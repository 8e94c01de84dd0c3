// Stand-in for the ad SDK's web message listener holder.
package com.google.android.gms.internal.ads;

/**
 * Holds the JavaScript session service (z) that web messages are handed to.
 */
public class cf0 {
    public final Object z;

    public cf0(Object sessionService) {
        this.z = sessionService;
    }
}
