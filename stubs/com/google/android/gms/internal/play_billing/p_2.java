// Stand-in for the billing library's internal empty-list marker.
package com.google.android.gms.internal.play_billing;

/**
 * Marker object handed out by r_2.z.
 */
public final class p_2 {
}
