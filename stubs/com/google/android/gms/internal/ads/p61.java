// Stand-in for the ad SDK's future callback interface.
package com.google.android.gms.internal.ads;

/**
 * Told when an asynchronous ad SDK step succeeds (u) or fails (w).
 */
public interface p61 {
    void u(Object result);

    void w(Throwable error);
}
