/*
 * Java entry points for chapter marker conversion; both methods hand the work to Kotlin functions
 * in ChapterUtilsKt.
 */
package chapters;

import org.json.JSONArray;

import java.util.ArrayList;

import app.util4.ChapterUtilsKt;

/** Chapter markers of an audio: reading them from and writing them to JSON (see app.util4.ChapterUtils.kt). */
public final class ChapterUtils {
    private ChapterUtils() {
    }

    /**
     * The chapter markers in the JSON array as (positions in seconds, titles), ordered by
     * position; null when there is no array or an entry is malformed.
     */
    public static core.CommandPayload parseChapters(JSONArray chapters) {
        // The null check keeps a missing array from reaching the Kotlin parser.
        if (chapters == null) {
            return null;
        }
        return ChapterUtilsKt.parseChapterMarkers(chapters);
    }

    /** The chapter markers as a JSON array; null when the lists are missing or differ in length. */
    @SuppressWarnings("unchecked")
    public static JSONArray toJson(ArrayList titles, ArrayList positions) {
        // The casts are unchecked, so elements of other types are not caught here.
        return ChapterUtilsKt.chapterMarkersToJson((ArrayList<String>) titles, (ArrayList<Integer>) positions);
    }
}
