// Stand-in for an ads SDK component that receives a string value (the ads SDK is not available here).
package com.google.android.gms.internal.ads;

/** Holds the last string value handed to it. */
public final class gv0 {
    /** The last value, or null. */
    public volatile String value;

    /** Hands the value to the target; returns Unit, never suspends. */
    public static Object e(gv0 target, String value, of.c_2 continuation) {
        target.value = value;
        return kf.p_2.a;
    }
}
