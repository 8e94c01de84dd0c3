/*
 * Caches one long value from shared preferences. getValue reads the stored value once and reuses
 * it, while setValue writes through with apply and updates the cache.
 */
package app.core;

import android.content.SharedPreferences;

import app.checks.Checks;

import java.util.Objects;

public final class LongPreference {
    public final PreferenceStore storage;
    public final String key;
    public final long defaultValue;
    public long value;
    public boolean loaded;

    public LongPreference(PreferenceStore storage, String key, long defaultValue) {
        Objects.requireNonNull(storage);
        this.storage = storage;
        Checks.checkString(key);
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public final long getValue() {
        // The first call reads storage, or the default when the key is absent; later calls return
        // the cached field without reading again.
        if (!loaded) {
            loaded = true;
            value = storage.getPreferences().getLong(key, defaultValue);
        }
        return value;
    }

    public final void setValue(long v) {
        SharedPreferences.Editor prefsWriter = storage.getPreferences().edit();
        prefsWriter.putLong(key, v);
        prefsWriter.apply();
        // loaded is not set here, so a getValue after an early setValue still reads once from
        // preferences.
        value = v;
    }
}
