// Stand-in for an analytics SDK flag group.
package com.google.android.gms.internal.measurement;

/**
 * A group of analytics flags, all off (see FlagValue).
 */
public final class i7_2 {
    public static final FlagValue b = new FlagValue(Boolean.FALSE);
    public static final FlagValue c = new FlagValue(Boolean.FALSE);
}
