// Stand-in for the ad SDK's failure event.
package com.google.android.gms.internal.ads;

/**
 * A failure event: its message and kind.
 */
public final class i81 {
    public final String message;
    public final int kind;

    public i81(String message, int kind) {
        this.message = message;
        this.kind = kind;
    }
}
