// Stand-in for an analytics SDK flag-group holder.
package com.google.android.gms.internal.measurement;

/**
 * Holder of the c7_2 flag group.
 */
public final class b7_2 {
    public static final FlagRef z = new FlagRef(new c7_2());
}
