// Stand-in for an analytics SDK flag group.
package com.google.android.gms.internal.measurement;

/**
 * A group of analytics flags, all off (see FlagValue).
 */
public final class w6_2 {
    public static final FlagValue w = new FlagValue(0L);
    public static final FlagValue B = new FlagValue(0L);
    public static final FlagValue v = new FlagValue(0L);
    public static final FlagValue Z = new FlagValue(0L);
    public static final FlagValue n0 = new FlagValue(0L);
    public static final FlagValue X = new FlagValue(0L);
    public static final FlagValue i0 = new FlagValue(0L);
    public static final FlagValue C = new FlagValue(Boolean.FALSE);
}
