/*
 * A singleton over the default shared preferences, made once with the first context it is given.
 * It offers string access that reads "" for missing keys, a few named booleans, and the push
 * settings built with this store. getValue, setValue and putString are aliases of get and put.
 */
package de.tordevo.android.lib.spon.application;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import de.tordevo.android.lib.spon.push.PushSettings;

/** The app's preferences (the settings screens' own file); an unset value reads as "". */
public class PreferenceStore {
    private static PreferenceStore instance;
    private final SharedPreferences prefs;
    public final PushSettings pushSettings;

    private PreferenceStore(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // PushSettings receives this store while the constructor is still running and before
        // instance is assigned.
        pushSettings = new PushSettings(context, this);
    }

    public static synchronized PreferenceStore getInstance(Context context) {
        if (instance == null) instance = new PreferenceStore(context);
        return instance;
    }

    public String get(String key) {
        return prefs.getString(key, "");
    }

    public void put(String key, String value) {
        // apply saves in the background, but a following get already returns the new value.
        prefs.edit().putString(key, value).apply();
    }

    public void putString(String key, String value) {
        put(key, value);
    }

    /** Whether the user allows the AGOF measurement (agof, on until turned off). */
    public boolean isAgofEnabled() {
        return prefs.getBoolean("agof", true);
    }

    public String getValue(String key) {
        return get(key);
    }

    public void setValue(String key, String value) {
        put(key, value);
    }

    /** Whether the user closed the headline pane (pref_headlines_hidden). */
    public boolean isHeadlinesHidden() {
        return prefs.getBoolean("pref_headlines_hidden", false);
    }

    public void setHeadlinesHidden(boolean hidden) {
        prefs.edit().putBoolean("pref_headlines_hidden", hidden).apply();
    }
}
