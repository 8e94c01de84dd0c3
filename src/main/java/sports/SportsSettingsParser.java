/*
 * Forwards both season readers to app.util.StringUtils, which does the JSON reading, and lets its
 * JSONException pass through unchanged; the group is filled in place, and only addTeams reports a
 * result.
 */
package sports;

import app.settings.PushSettingsGroup;
import app.util.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/** Reads the teams and matches of one sports season into a push settings group. */
public final class SportsSettingsParser {
    private SportsSettingsParser() {
    }

    /** Adds a tag per team of the season; false when the season lists no teams. */
    public static boolean addTeams(PushSettingsGroup group, JSONObject season) throws JSONException {
        // The boolean comes straight from the delegate, so an empty team list in the season gives
        // false.
        return StringUtils.addTeams(group, season);
    }

    /** Adds a tag per match of every round of the season. */
    public static void addMatches(PushSettingsGroup group, JSONObject season) throws JSONException {
        StringUtils.addMatches(group, season);
    }
}
