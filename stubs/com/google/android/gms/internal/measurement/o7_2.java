// Stand-in for an analytics SDK flag group.
package com.google.android.gms.internal.measurement;

/**
 * A group of analytics flags, all off (see FlagValue).
 */
public final class o7_2 {
    public static final FlagValue a = new FlagValue(Boolean.FALSE);
}
