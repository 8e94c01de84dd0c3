/*
 * Builds a settings object from JSON, given a source of time.
 */
package p9;

import org.json.JSONObject;

import app.core.TimeProvider;

/**
 * Turns the crash-reporting settings JSON into settings.
 */
public interface b_2 {
    a_2 e(TimeProvider timeProvider, JSONObject json);
}
