// Stand-in for the ads SDK's overlay placement.
package com.google.android.gms.internal.ads;

/**
 * Where an ad overlay is placed.
 */
public interface bi {
}
