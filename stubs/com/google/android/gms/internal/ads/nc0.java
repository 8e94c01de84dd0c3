// Stand-in for the ad SDK's event reporting context.
package com.google.android.gms.internal.ads;

/**
 * Context that ad SDK events are reported under.
 */
public class nc0 {
}
