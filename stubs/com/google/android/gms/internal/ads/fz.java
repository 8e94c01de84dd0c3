// Stand-in for the ads SDK's ad overlay.
package com.google.android.gms.internal.ads;

/**
 * An ad overlay: its content, placement, whether it starts muted, and its event log.
 */
public final class fz {
    public final yy playable;
    public final bi placement;
    public final boolean muted;
    public final eg0 log;

    public fz(yy playable, bi placement, boolean muted, eg0 log) {
        this.playable = playable;
        this.placement = placement;
        this.muted = muted;
        this.log = log;
    }
}
