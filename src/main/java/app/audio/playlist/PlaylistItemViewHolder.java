/*
 * Common holder type for playlist audio rows: it only passes the row view up and adds a nullable
 * field for the row's pending job.
 */
package app.audio.playlist;

import android.view.View;

import pb.ConfigurationListener;

/**
 * Holder of an audio row of the playlist that may have a pending job (its tooltip), which the
 * playlist dialog cancels on orientation changes.
 */
public class PlaylistItemViewHolder extends d2.c1 implements PlaylistViewHolderBase {
    /** The row's pending job, or null. */
    public ConfigurationListener configurationListener;

    public PlaylistItemViewHolder(View itemView) {
        super(itemView);
    }
}
