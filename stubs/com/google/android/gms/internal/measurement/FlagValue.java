// Stand-in for the analytics SDK's server-controlled flag.
package com.google.android.gms.internal.measurement;

/**
 * One analytics flag. No flag service is present, so b() always gives the default it was built
 * with: false for switches and 0 for numbers, i.e. the feature is off.
 */
public final class FlagValue {
    public final Object defaultValue;

    public FlagValue(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    /** Returns the flag's value. */
    public Object b() {
        return defaultValue;
    }
}
