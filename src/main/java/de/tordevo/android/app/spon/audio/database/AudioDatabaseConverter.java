/*
 * Converts chapter marker lists and audio state enums to and from strings so they can be stored in
 * database columns and read back. Lists are written as JSON arrays with org.json and parsed back
 * with Gson; any exception there is logged under the "logging_audio" tag and yields null. Enums
 * are stored by their constant name.
 */
package de.tordevo.android.app.spon.audio.database;

import android.util.Log;

import app.audio.DownloadState;
import app.audio.ProgressState;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;

public final class AudioDatabaseConverter {
    public final ArrayList chapterMarkerTimeCodesSecondsFromString(String timeCodesString) {
        if (timeCodesString == null) {
            return null;
        }

        try {
            Gson gson = new GsonBuilder().create();
            // The anonymous TypeToken keeps the generic element type, so a stored "[30,95]" comes
            // back as a list of two Short values rather than Gson's default Doubles.
            Type type = new TypeToken<ArrayList<Short>>() {}.getType();
            return gson.fromJson(timeCodesString, type);
        } catch (Exception e) {
            Log.e("logging_audio", "Exception when converting String to chapter marker time codes for database: " + e);

            return null;
        }
    }

    public final String timeCodesToString(ArrayList timeCodesList) {
        if (timeCodesList == null) {
            return null;
        }

        try {
            // Produces the same bracketed form the readers parse, so a list holding 30 and 95
            // becomes "[30,95]".
            return new JSONArray(timeCodesList).toString();
        } catch (Exception e) {
            Log.e("logging_audio", "Exception when converting chapter marker time codes to String for database: " + e);

            return null;
        }
    }

    public final ArrayList chapterMarkerTitlesFromString(String titlesString) {
        if (titlesString == null) {
            return null;
        }

        try {
            Gson gson = new GsonBuilder().create();
            Type type = new TypeToken<ArrayList<String>>() {}.getType();
            return gson.fromJson(titlesString, type);

        } catch (Exception e) {
            Log.e("logging_audio", "Exception when converting String to chapter marker titles for database: " + e);

            return null;
        }
    }

    public final String titlesToString(ArrayList titlesList) {
        if (titlesList == null) {
            return null;
        }

        try {
            return new JSONArray(titlesList).toString();
        } catch (Exception e) {
            Log.e("logging_audio", "Exception when converting chapter marker titles to String for database: " + e);

            return null;
        }
    }

    public final DownloadState downloadStateFromString(String downloadStateString) {
        // A missing column value falls back to NOT_DOWNLOADED, while an unknown name makes valueOf
        // throw IllegalArgumentException, which, unlike in the list readers, is not caught here.
        return (downloadStateString == null) ? DownloadState.NOT_DOWNLOADED
                : DownloadState.valueOf(downloadStateString);
    }

    public final String downloadStateToString(DownloadState downloadState) {
        // name() gives exactly the string that valueOf in the reader above accepts.
        return (downloadState != null) ? downloadState.name() : null;
    }

    public final ProgressState playStateFromString(String playStateString) {
        // Follows the same rule as downloadStateFromString, with UNPLAYED as the default for null.
        return (playStateString == null) ? ProgressState.UNPLAYED : ProgressState.valueOf(playStateString);
    }

    public final String playStateToString(ProgressState playState) {
        return (playState != null) ? playState.name() : null;
    }
}
