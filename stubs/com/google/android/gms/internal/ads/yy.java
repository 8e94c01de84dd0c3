// Stand-in for the ads SDK's playable ad content.
package com.google.android.gms.internal.ads;

/**
 * Content an ad overlay plays.
 */
public interface yy {
}
