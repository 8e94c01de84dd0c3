/*
 * Gives this package entry points for the playlist's column writers. Each method passes its
 * argument unchanged to AudioPlaylistConverters and returns that result, so formats and null
 * handling are decided there.
 */
package data;

import java.util.ArrayList;

import app.audio.DownloadState;
import app.audio.ProgressState;
import i8.AudioPlaylistConverters;

/**
 * Writers of the audio playlist's stored enum and chapter marker columns; same formats as
 * {@link AudioPlaylistConverters}.
 */
public final class Converters {
    private Converters() {
    }

    public static String fromDownloadState(DownloadState state) {
        return AudioPlaylistConverters.fromDownloadState(state);
    }

    public static String fromProgressState(ProgressState state) {
        return AudioPlaylistConverters.fromProgressState(state);
    }

    /**
     * Takes a raw ArrayList and passes it on as is, so only the delegate checks the element types.
     */
    public static String fromChapterTimeCodes(ArrayList timeCodes) {
        return AudioPlaylistConverters.fromChapterTimeCodes(timeCodes);
    }

    public static String fromChapterTitles(ArrayList titles) {
        return AudioPlaylistConverters.fromChapterTitles(titles);
    }
}
