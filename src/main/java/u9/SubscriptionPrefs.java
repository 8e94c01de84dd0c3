package u9;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.container.AppContainer;
import app.support2.AppPreferences;

/**
 * The switch states of the older push settings screens (their own preference file), the subscribed
 * push tags, and the sound and vibration choices that the push notifier reads below Android 8.
 */
public final class SubscriptionPrefs {
    private SubscriptionPrefs() {
    }

    private static SharedPreferences switches() {
        Context context = AppContainer.getApplication();
        return context.getSharedPreferences(context.getPackageName() + "_push_subscriptions", Context.MODE_PRIVATE);
    }

    /** A stored switch state; off when none is stored. */
    public static boolean getBoolean(String key) {
        return switches().getBoolean(key, false);
    }

    public static void putBoolean(String key, boolean value) {
        switches().edit().putBoolean(key, value).apply();
    }

    public static void remove(String key) {
        switches().edit().remove(key).apply();
    }

    /** A copy of all stored switch states. */
    public static Map<String, ?> getAll() {
        return new HashMap<>(switches().getAll());
    }

    /** The push tags the device is subscribed to. */
    public static List<String> getPushSubscriptions() {
        return AppPreferences.getSubscribedTags();
    }

    public static boolean isPushSoundEnabled() {
        return AppPreferences.getPrefs().getBoolean("c2dm_sound", true);
    }

    public static void enablePushSound() {
        AppPreferences.getPrefs().edit().putBoolean("c2dm_sound", true).apply();
    }

    public static void disablePushSound() {
        AppPreferences.getPrefs().edit().putBoolean("c2dm_sound", false).apply();
    }

    public static boolean isPushVibrationEnabled() {
        return AppPreferences.getPrefs().getBoolean("c2dm_vibrate", true);
    }

    public static void enablePushVibration() {
        AppPreferences.getPrefs().edit().putBoolean("c2dm_vibrate", true).apply();
    }

    public static void disablePushVibration() {
        AppPreferences.getPrefs().edit().putBoolean("c2dm_vibrate", false).apply();
    }
}
