/*
 * Static pass-throughs to AudioPlaylistConverters. Each method hands its stored string to the
 * converter of the same name and returns the result unchanged, with no caching.
 */
package converters;

import java.util.ArrayList;

import app.audio.ProgressState;
import i8.AudioPlaylistConverters;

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

    public static ArrayList toChapterTimeCodes(String json) {
        // Returns a raw ArrayList; its element type is whatever AudioPlaylistConverters produces.
        return AudioPlaylistConverters.toChapterTimeCodes(json);
    }

    public static ArrayList toChapterTitles(String json) {
        return AudioPlaylistConverters.toChapterTitles(json);
    }
}
