// Stand-in for an analytics SDK flag-group holder.
package com.google.android.gms.internal.measurement;

/**
 * Holder of the a8_2 flag group.
 */
public final class z7_2 {
    public static final FlagRef z = new FlagRef(new a8_2());
}
