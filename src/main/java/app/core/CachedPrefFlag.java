/*
 * Wraps one boolean SharedPreferences entry: get reads it on first call and then serves the cached
 * copy, and set writes it through with apply and updates the cache.
 */
package app.core;

import android.content.SharedPreferences;

public final class CachedPrefFlag {

    public final PreferenceStore prefs;
    public final String key;
    public final boolean defaultValue;

    public boolean loaded;
    public boolean value;

    public CachedPrefFlag(PreferenceStore prefs, String key, boolean defaultValue) {
        this.prefs = prefs;
        app.checks.Checks.checkString(key);
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public final boolean get() {
        if (!loaded) {
            loaded = true;
            value = prefs.getPreferences().getBoolean(key, defaultValue);
        }
        return value;
    }

    public final void set(boolean value) {
        SharedPreferences.Editor edit = prefs.getPreferences().edit();
        edit.putBoolean(key, value);
        edit.apply();
        // set does not mark the value loaded, so a first get after set still reads the preference,
        // which apply has already changed in memory.
        this.value = value;
    }
}
