// Stand-in for the ads SDK's overlay event log.
package com.google.android.gms.internal.ads;

/**
 * Receives an ad overlay's events.
 */
public interface eg0 {
}
