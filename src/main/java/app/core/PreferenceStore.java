/*
 * One-method interface for reaching the SharedPreferences that measurement code reads and writes.
 */
package app.core;

import android.content.SharedPreferences;

/** The shared preferences that the measurement settings are kept in. */
public interface PreferenceStore {
    SharedPreferences getPreferences();
}
