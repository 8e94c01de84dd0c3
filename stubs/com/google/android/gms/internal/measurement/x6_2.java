// Stand-in for an analytics SDK flag-group holder.
package com.google.android.gms.internal.measurement;

/**
 * Holder of the y6_2 flag group.
 */
public final class x6_2 {
    public static final FlagRef z = new FlagRef(new y6_2());
}
