// Stands in for the mobile ads SDK's AdMob network adapter, which can't be had here.
package com.google.ads.mediation.admob;

/** Names the network whose extras (such as "npa") a request carries. */
public final class AdMobAdapter {
}
