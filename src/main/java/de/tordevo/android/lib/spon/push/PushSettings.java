/*
 * Stores the push switches as booleans in the push_prefs file, each defaulting to false. The
 * registration id comes from the PreferenceStore and the device id from the system. Writes use
 * apply, so they reach the disk in the background while reads in this process see them at once.
 */
package de.tordevo.android.lib.spon.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import de.tordevo.android.lib.spon.application.PreferenceStore;

/**
 * The push settings of this device, in the push preferences' file ("push_prefs"): push on or off,
 * sound and vibration (the settings screen's switches), the subscriptions last sent, and the
 * registration id that the push registration stored.
 */
public class PushSettings {
    private final Context context;
    private final PreferenceStore store;

    public PushSettings(Context context, PreferenceStore store) {
        this.context = context;
        this.store = store;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("push_prefs", 0);
    }

    private void put(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public boolean isPushEnabled() {
        // This is the switch that PushTokenManager.isRegistrationNeeded checks before registering.
        return prefs().getBoolean("c2dm_push_enabled", false);
    }

    public void enablePush() {
        put("c2dm_push_enabled", true);
    }

    public void disablePush() {
        put("c2dm_push_enabled", false);
    }

    public boolean isSoundEnabled() {
        return prefs().getBoolean("c2dm_play_sound", false);
    }

    public void enableSound() {
        put("c2dm_play_sound", true);
    }

    public void disableSound() {
        put("c2dm_play_sound", false);
    }

    public boolean isVibrationEnabled() {
        return prefs().getBoolean("c2dm_vibrate", false);
    }

    public void enableVibration() {
        put("c2dm_vibrate", true);
    }

    public void disableVibration() {
        put("c2dm_vibrate", false);
    }

    /** The subscription ids, each followed by '#'. */
    public void saveSubscriptions(String subscriptions) {
        // Stored under c2dm_subscriptions, the key that PushClient.register reads when registering
        // the device.
        prefs().edit().putString("c2dm_subscriptions", subscriptions).apply();
    }

    /** The push registration's id, null while the device is not registered. */
    public String getRegistrationId() {
        String id = store.get("pref_push_registration_id");
        // An empty stored value, which PushTokenManager.refreshToken writes, is reported as null.
        return id.isEmpty() ? null : id;
    }

    public String getDeviceId() {
        // The system's ANDROID_ID for this device, which is separate from the registration id.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
