/*
 * Holds one clip's fields in public mutable fields. fromJson fills them from a sync payload
 * object, and the caller then sets position and progress. Required keys are read with getString,
 * which throws, and every other key with an opt default, so only a missing id or audioUrl stops
 * parsing. Fields that fromJson leaves alone keep their declared defaults.
 */
package app.audio;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The state of one playlist audio as exchanged with the playlist sync server: the audio's data
 * and how far it was listened to.
 */
public final class ClipState {
    public String audioId;
    public String url;
    public String downloadUrl;
    public String audioTitle;
    public String publicationName;
    public String posterUrl;
    public int playLengthSeconds;
    /** Listening position in seconds. */
    public int currentTimeSeconds;
    /**
     * A new state counts as UNPLAYED until the caller sets the progress.
     */
    public ProgressState progressState = ProgressState.UNPLAYED;
    /** When the audio was finished, in seconds; 0 when not finished. */
    public int completedTimeSeconds;
    /** The audio's flags, comma-separated. */
    public String flags = "";
    /** Chapter positions in seconds and their titles, or null without chapters. */
    public java.util.ArrayList chapterMarkerTimeCodesSeconds;
    public java.util.ArrayList chapterMarkerTitles;
    /** The publication the audio belongs to, "" when not given. */
    public String publicationId = "";

    /**
     * Reads the audio data of a clip object of the sync payload ("id", "audioUrl", "downloadUrl",
     * "headline", "kicker", "posterUrl", "duration" in ms, "flags", "chapters", "publicationId");
     * position and progress are set by the caller. A clip without "id" or "audioUrl" is malformed.
     */
    public static ClipState fromJson(JSONObject clip) throws JSONException {
        ClipState state = new ClipState();
        // A missing key makes getString throw JSONException, which leaves fromJson and discards
        // the half-built state.
        state.audioId = clip.getString("id");
        state.url = clip.getString("audioUrl");
        state.downloadUrl = clip.optString("downloadUrl", "");
        state.audioTitle = clip.optString("headline", "");
        state.publicationName = clip.optString("kicker", "");
        state.posterUrl = clip.optString("posterUrl", "");
        // Milliseconds are divided by 1000 with truncation, then narrowed to int: 90500 ms gives
        // 90 seconds, and a missing duration gives 0.
        state.playLengthSeconds = (int) (clip.optLong("duration", 0L) / 1000L);
        JSONArray flagsArray = clip.optJSONArray("flags");
        // Without a flags array the field keeps its default. With one, the items are joined by
        // commas, for example ["a","b"] becomes a,b.
        if (flagsArray != null) {
            StringBuilder flags = new StringBuilder();
            for (int i = 0; i < flagsArray.length(); i++) {
                if (i > 0) {
                    flags.append(',');
                }
                // optString(i) turns a non-string item into its text, so a number in the array is
                // kept as its digits.
                flags.append(flagsArray.optString(i));
            }
            state.flags = flags.toString();
        }
        // When parseChapters returns null, both chapter lists stay null.
        core.CommandPayload markers = chapters.ChapterUtils.parseChapters(clip.optJSONArray("chapters"));
        if (markers != null) {
            // first holds the time codes and second the titles. Both are cast to ArrayList, so any
            // other list type there throws ClassCastException.
            state.chapterMarkerTimeCodesSeconds = (java.util.ArrayList) markers.first;
            state.chapterMarkerTitles = (java.util.ArrayList) markers.second;
        }
        // Read last, so a clip that fails earlier never reaches this key.
        state.publicationId = clip.optString("publicationId", "");
        return state;
    }
}
