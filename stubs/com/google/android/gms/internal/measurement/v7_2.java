// Stand-in for an analytics SDK flag-group holder.
package com.google.android.gms.internal.measurement;

/**
 * Holder of the w7_2 flag group.
 */
public final class v7_2 {
    public static final FlagRef z = new FlagRef(new w7_2());
}
