// Stand-in for an analytics SDK flag-group holder.
package com.google.android.gms.internal.measurement;

/**
 * Holder of the w6_2 flag group.
 */
public final class v6_2 {
    public static final FlagRef z = new FlagRef(new w6_2());
}
