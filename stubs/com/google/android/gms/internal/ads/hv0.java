// Stand-in for the ad SDK's success event.
package com.google.android.gms.internal.ads;

/**
 * A success event: its result and kind.
 */
public final class hv0 {
    public final Object result;
    public final int kind;

    public hv0(Object result, int kind) {
        this.result = result;
        this.kind = kind;
    }
}
