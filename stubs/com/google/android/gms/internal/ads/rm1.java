// Stand-in for the ad SDK's event sink interface.
package com.google.android.gms.internal.ads;

/**
 * Receives ad SDK events.
 */
public interface rm1 {
    void C1(Object event);
}
