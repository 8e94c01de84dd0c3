/*
 * Implementations may throw JSONException, which callers must catch or pass on.
 */
package app.settings;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.WidgetUpdater;

/**
 * Parses the crash-reporting settings JSON.
 */
public interface SettingsParser {
    p9.a_2 parseSettings(WidgetUpdater appId, JSONObject jsonObject) throws JSONException;
}
