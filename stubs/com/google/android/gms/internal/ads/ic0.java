// Stand-in for the ads SDK's launch tracker.
package com.google.android.gms.internal.ads;

/**
 * Tracks what an ad launched; carries no data without the ads SDK.
 */
public final class ic0 {
}
