// Stand-in for an analytics SDK flag-group holder.
package com.google.android.gms.internal.measurement;

/**
 * Holder of the o8_2 flag group.
 */
public final class n8_2 {
    public static final FlagRef z = new FlagRef(new o8_2());
}
