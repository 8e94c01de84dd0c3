// Stand-in for an analytics SDK flag-group holder.
package com.google.android.gms.internal.measurement;

/**
 * Holder of the q7_2 flag group.
 */
public final class p7_2 {
    public static final FlagRef z = new FlagRef(new q7_2());
}
