/*
 * Static forwards to AudioPlaylistConverters for the reading direction only, so both classes
 * always give the same results.
 */
package i8;

import java.util.ArrayList;

import app.audio.ProgressState;

/**
 * Readers of the audio playlist's stored progress state and chapter marker lists; same formats as
 * {@link AudioPlaylistConverters}.
 */
public final class ListConverters {
    private ListConverters() {
    }

    public static ProgressState toProgressState(String name) {
        return AudioPlaylistConverters.toProgressState(name);
    }

    /**
     * The same null and error handling applies: null or malformed text gives null.
     */
    public static ArrayList toChapterMarkerTimeCodes(String json) {
        return AudioPlaylistConverters.toChapterTimeCodes(json);
    }

    public static ArrayList toChapterMarkerTitles(String json) {
        return AudioPlaylistConverters.toChapterTitles(json);
    }
}
