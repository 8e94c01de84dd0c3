// Stand-in for the ads SDK's ad event listener.
package com.google.android.gms.internal.ads;

/**
 * Told that an ad overlay was clicked through.
 */
public interface k70 {
    void C();
}
