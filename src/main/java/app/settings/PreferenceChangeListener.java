/*
 * Toggle callback that copies a switch's new state into shared preferences: kind 0 writes the
 * c2dm_sound flag, any other kind the c2dm_vibrate flag.
 */
package app.settings;

import android.content.SharedPreferences;

import app.prefs.AppPreferences;

import toggles.ToggleCallback;

public final class PreferenceChangeListener implements ToggleCallback {

    public final int kind;

    public PreferenceChangeListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onToggleChanged(String preferenceKey, boolean newValue) {

        switch (this.kind) {
            case 0:
                // Both branches write the literal matching newValue, so true stores true and false
                // stores false.
                if (newValue) {
                    SharedPreferences.Editor editor = AppPreferences.getPreferences().edit();
                    editor.putBoolean("c2dm_sound", true);
                    // apply() writes asynchronously; it returns before the value reaches disk,
                    // though later reads of the same preferences see it at once.
                    editor.apply();
                } else {
                    SharedPreferences.Editor editor = AppPreferences.getPreferences().edit();
                    editor.putBoolean("c2dm_sound", false);
                    editor.apply();
                }
                break;

            // Every kind except 0 lands here.
            default:
                if (newValue) {
                    SharedPreferences.Editor editor = AppPreferences.getPreferences().edit();
                    editor.putBoolean("c2dm_vibrate", true);
                    editor.apply();
                } else {
                    SharedPreferences.Editor editor = AppPreferences.getPreferences().edit();
                    editor.putBoolean("c2dm_vibrate", false);
                    editor.apply();
                }
                break;
        }
    }
}
