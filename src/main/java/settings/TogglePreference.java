/*
 * Ties a preference key to a Store built around the given SharedPreferences; writes go through the
 * store with the key passed in.
 */
package settings;

import android.content.SharedPreferences;

/**
 * A boolean preference: the key and the store it is written to.
 */
public class TogglePreference {
    public final Store store;
    public final String key;

    public TogglePreference(SharedPreferences preferences, String key) {
        this.store = new Store(preferences);
        this.key = key;
    }

    /** Writes values to shared preferences. */
    public static final class Store {
        private final SharedPreferences preferences;

        public Store(SharedPreferences preferences) {
            this.preferences = preferences;
        }

        public void putBoolean(String key, boolean value) {
            // apply() updates memory at once and writes to disk in the background, so a process
            // that dies right after may lose the value.
            preferences.edit().putBoolean(key, value).apply();
        }
    }
}
