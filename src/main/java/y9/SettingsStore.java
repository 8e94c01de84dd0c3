/*
 * Holds one string setting: the persisted copy lives in DataStore under VALUE_KEY, and an
 * in-memory copy is refreshed through onValueSet.
 */
package y9;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;

/**
 * A single text setting kept in a preferences DataStore: writers put the value under
 * {@link #VALUE_KEY} and then report it with {@link #onValueSet}, which keeps the last value in
 * memory for readers.
 */
public final class SettingsStore {
    /** The key the value is stored under. */
    public static final Preferences.Key VALUE_KEY = PreferencesKeys.stringKey("settings_store_value");

    /** The last value written, or null before the first write. */
    public volatile String value;

    /** Called after the value was put into the preferences being edited. */
    public final void onValueSet(MutablePreferences preferences, String value) {
        // Only the memory copy changes here; the write into the preferences must already have
        // happened. The field is volatile, so other threads see the new value.
        this.value = value;
    }
}
