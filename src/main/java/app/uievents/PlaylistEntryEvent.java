/*
 * Unlike the marker events, each instance carries one entry, fixed at construction and handed to
 * collectors unchanged.
 */
package app.uievents;

import app.audio2.AudioRecord;

/**
 * A playlist entry changed; the screens show the new entry in the player.
 */
public final class PlaylistEntryEvent implements WorkEvent {
    /** The changed entry. */
    public final AudioRecord entry;

    public PlaylistEntryEvent(AudioRecord entry) {
        this.entry = entry;
    }
}
