// Stand-in for an analytics SDK flag group.
package com.google.android.gms.internal.measurement;

/**
 * A group of analytics flags, all off (see FlagValue).
 */
public final class w7_2 {
    public static final FlagValue a = new FlagValue(Boolean.FALSE);
    public static final FlagValue d = new FlagValue(Boolean.FALSE);
    public static final FlagValue e = new FlagValue(Boolean.FALSE);
    public static final FlagValue f = new FlagValue(Boolean.FALSE);
    public static final FlagValue g = new FlagValue(Boolean.FALSE);
    public static final FlagValue h = new FlagValue(Boolean.FALSE);
}
