// Stand-in for the analytics SDK's lazily built flag-group holder.
package com.google.android.gms.internal.measurement;

/**
 * Holds one flag group object; get() and y.y both return it.
 */
public final class FlagRef {
    public final FlagBox y;

    public FlagRef(Object flags) {
        this.y = new FlagBox(flags);
    }

    /** Returns the flag group object. */
    public Object get() {
        return y.y;
    }
}
