/*
 * Converts column values in both directions. Enums are stored as name() text and read back through
 * valueOf, and chapter lists are written as JSON arrays with org.json and read with Gson.
 */
package i8;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;

import java.util.ArrayList;

import app.audio.DownloadState;
import app.audio.ProgressState;

/**
 * Type converters of audio_playlist_table: enums are stored as their constant name, chapter
 * marker lists as JSON array text. A null column maps to null (progress: UNPLAYED); malformed list
 * text is logged and read as null.
 */
public final class AudioPlaylistConverters {
    private AudioPlaylistConverters() {
    }

    public static String fromDownloadState(DownloadState state) {
        // A null state is stored as a null column.
        return state != null ? state.name() : null;
    }

    public static String fromProgressState(ProgressState state) {
        return state != null ? state.name() : null;
    }

    /** Null reads as UNPLAYED; any other text must be a constant name. */
    public static ProgressState toProgressState(String name) {
        // A stored null reads as UNPLAYED, so a null written by fromProgressState comes back as
        // UNPLAYED. An unknown name throws IllegalArgumentException from valueOf, and nothing
        // catches it.
        return name == null ? ProgressState.UNPLAYED : ProgressState.valueOf(name);
    }

    /** The chapter start times in seconds. */
    public static ArrayList toChapterTimeCodes(String json) {
        if (json == null) {
            return null;
        }
        try {
            // Gson reads each number as a Short, so a time code above 32767 seconds fails to parse
            // and takes the catch path. For example, "[0,95,310]" gives [0, 95, 310].
            return new Gson().fromJson(json, new TypeToken<ArrayList<Short>>() { }.getType());
        } catch (RuntimeException e) {
            Log.e("logging_audio", "Exception when converting String to chapter marker time codes for database: " + e);
            return null;
        }
    }

    public static ArrayList toChapterTitles(String json) {
        if (json == null) {
            return null;
        }
        try {
            return new Gson().fromJson(json, new TypeToken<ArrayList<String>>() { }.getType());
        } catch (RuntimeException e) {
            Log.e("logging_audio", "Exception when converting String to chapter marker titles for database: " + e);
            return null;
        }
    }

    public static String fromChapterTimeCodes(ArrayList timeCodes) {
        // An empty list becomes "[]" and reads back as an empty list, not null; [0, 95, 310]
        // becomes "[0,95,310]".
        return timeCodes != null ? new JSONArray(timeCodes).toString() : null;
    }

    public static String fromChapterTitles(ArrayList titles) {
        return titles != null ? new JSONArray(titles).toString() : null;
    }
}
