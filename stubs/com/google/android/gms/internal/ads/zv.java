// Stand-in for the ad SDK's overlay holder.
package com.google.android.gms.internal.ads;

/**
 * Holds the ad overlay (A) of a full-screen ad.
 */
public class zv {
    public Object A;
}
