// Stand-in for an analytics SDK flag-group holder.
package com.google.android.gms.internal.measurement;

/**
 * Holder of the g7_2 flag group.
 */
public final class f7_2 {
    public static final FlagRef z = new FlagRef(new g7_2());
}
