// Stand-in for an analytics SDK flag-group holder.
package com.google.android.gms.internal.measurement;

/**
 * Holder of the y7_2 flag group.
 */
public final class x7 {
    public static final FlagRef z = new FlagRef(new y7_2());
}
