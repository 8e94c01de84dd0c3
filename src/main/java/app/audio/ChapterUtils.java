/*
 * A stateless static helper. isPlus answers from a single boolean field of
 * app.audio.sync.MediaItem, so it is only as current as that field.
 */
package app.audio;

import app.audio.sync.MediaItem;

/**
 * Helpers for the playlist's audio items.
 */
public final class ChapterUtils {
    private ChapterUtils() {
    }

    /**
     * True when the audio is a subscriber ("plus") audio. The playlist copies the entry's
     * is_audio_plus flag into MediaItem.downloaded (see PlaylistRefreshCoroutine).
     */
    public static boolean isPlus(MediaItem item) {
        return item.downloaded;
    }
}
