// Stand-in for an analytics SDK flag-group holder.
package com.google.android.gms.internal.measurement;

/**
 * Holder of the s7_2 flag group.
 */
public final class r7_2 {
    public static final FlagRef z = new FlagRef(new s7_2());
}
