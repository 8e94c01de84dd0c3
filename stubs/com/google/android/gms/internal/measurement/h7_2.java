// Stand-in for an analytics SDK flag-group holder.
package com.google.android.gms.internal.measurement;

/**
 * Holder of the i7_2 flag group.
 */
public final class h7_2 {
    public static final FlagRef z = new FlagRef(new i7_2());
}
