// Stand-in for an analytics SDK flag-group holder.
package com.google.android.gms.internal.measurement;

/**
 * Holder of the e8_2 flag group.
 */
public final class d8_2 {
    public static final FlagRef z = new FlagRef(new e8_2());
}
