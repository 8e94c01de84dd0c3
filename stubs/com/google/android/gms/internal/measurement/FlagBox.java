// Stand-in for the analytics SDK's memoizing supplier of a flag group.
package com.google.android.gms.internal.measurement;

/**
 * A box around one flag group object.
 */
public final class FlagBox {
    public final Object y;

    public FlagBox(Object y) {
        this.y = y;
    }
}
