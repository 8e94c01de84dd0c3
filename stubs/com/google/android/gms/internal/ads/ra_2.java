// Stand-in for the ads SDK's network error listener.
package com.google.android.gms.internal.ads;

/**
 * Told when a network load of the ads SDK fails.
 */
public interface ra_2 {

    void f(zzatg error);
}
