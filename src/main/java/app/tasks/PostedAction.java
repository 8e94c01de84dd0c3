/*
 * run reads the holder's tooltip and row view u when it runs, not at construction, so it sees
 * their latest values. target must be a PlaylistRowHolder or the cast throws.
 */
package app.tasks;

import android.content.Context;

import app.audio.playlist.PlaylistRowHolder;

import tooltips.Anchor;
import tooltips.ViewPosition;

/**
 * A task posted to a view's queue so it runs after layout; kind 9 shows a playlist row's tooltip
 * below the row once the row is attached.
 */
public final class PostedAction implements Runnable {
    public final int kind;
    public final Object target;
    public final Context context;

    public PostedAction(int kind, Object target, Context context) {
        this.kind = kind;
        this.target = target;
        this.context = context;
    }

    @Override
    public final void run() {
        PlaylistRowHolder holder = (PlaylistRowHolder) target;
        pb.l_2 tooltip = holder.tooltip;
        // With no tooltip, or when canShowOn refuses the row, nothing is shown and the action is
        // not posted again.
        if (tooltip != null && tooltip.canShowOn(holder.u)) {
            tooltip.show(new Anchor(holder.u, ViewPosition.BOTTOM));
        }
    }
}
