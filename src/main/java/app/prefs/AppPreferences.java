package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;

import androidx.appcompat.content.res.AppCompatResources;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.container.AppContainer;

/**
 * The app's stored settings: the default preference file (push token and tags, dark mode,
 * account data) and the widget configuration file. File names and keys are the ones the rest
 * of the app reads, so renaming any of them leaves stored values behind.
 */
public final class AppPreferences {

    private AppPreferences() {
    }

    /** The default preference file (same name as the platform's default shared preferences). */
    public static SharedPreferences getPreferences() {
        Context context = AppContainer.getContext();
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    /** Opens the default preference file (see {@link #getPreferences()}) and returns it. */
    public static SharedPreferences getInstance() {
        return getPreferences();
    }

    /** Same file as {@link #getPreferences()}. */
    public static SharedPreferences getSharedPreferences() {
        return getPreferences();
    }

    /** The widget configuration file. */
    private static SharedPreferences getWidgetConfigPreferences() {
        Context context = AppContainer.getContext();
        return context.getSharedPreferences(context.getPackageName() + "_widget_config", Context.MODE_PRIVATE);
    }

    /** A string from the widget configuration, or the default when none is stored. */
    public static String getString(String key, String defaultValue) {
        return getWidgetConfigPreferences().getString(key, defaultValue);
    }

    /** The push (FCM) device token, or null before one was received. */
    public static String getFcmToken() {
        return getPreferences().getString("new_c2dm_token", null);
    }

    /** Whether SSL debugging is switched on, so secure connection errors are ignored (developer settings). */
    public static boolean getSslDebugging() {
        return getPreferences().getBoolean("ignore_ssl_errors_73765894783", false);
    }

    /** The colour state list resource, resolved with the context's theme. */
    public static ColorStateList colorStateList(Context context, int colorResId) {
        return AppCompatResources.getColorStateList(context, colorResId);
    }

    /** Same as {@link #getFcmToken()}. */
    public static String getPushToken() {
        return getFcmToken();
    }

    /** The push tags the device is subscribed to; empty when none are stored. */
    public static ArrayList getSubscribedTags() {
        String stored = getPreferences().getString("subscribed_tags", null);
        if (stored == null || stored.isEmpty()) {
            return new ArrayList();
        }
        return new ArrayList<String>(Arrays.asList(stored.split("#")));
    }

    /** Same as {@link #getSubscribedTags()}. */
    public static ArrayList getPushTags() {
        return getSubscribedTags();
    }

    /**
     * Stores a tag list for the push registration worker under the given key suffix, joined by
     * '#'; the worker reads it back with that suffix.
     */
    public static void saveTags(String keyPostfix, List tags) {
        StringBuilder joined = new StringBuilder();
        for (int i = 0; i < tags.size(); i++) {
            if (i > 0) {
                joined.append('#');
            }
            joined.append((String) tags.get(i));
        }
        getPreferences().edit()
                .putString("push_tags_for_register_absolute_push_tags_worker_" + keyPostfix, joined.toString())
                .apply();
    }

    /** The stored dark mode choice; follows the system until the user picks one. */
    public static String getDarkModeSetting() {
        return getPreferences().getString("dark_mode_current_setting", "dark_mode_system");
    }

    /** Remembers that the download of this audio failed. */
    public static void addErrorDownloadId(String audioId) {
        SharedPreferences preferences = getPreferences();
        Set<String> failed = new HashSet<>(preferences.getStringSet("audio_error_download_ids", new HashSet<>()));
        failed.add(audioId);
        preferences.edit().putStringSet("audio_error_download_ids", failed).apply();
    }

    /** The size in KB of the audio's downloaded file (offline_audios/<id>/audio.mp3), 0 without one. */
    public static int getFileSizeKb(String audioId) {
        java.io.File file = new java.io.File(AppContainer.getApplication().getExternalFilesDir(null),
                "offline_audios/" + audioId + "/audio.mp3");
        return (int) (file.length() / 1024);
    }

    /** Remembers that the audio was removed from the playlist. */
    public static void storeKey(String audioId) {
        SharedPreferences preferences = getPreferences();
        Set<String> removed = new HashSet<>(preferences.getStringSet("audio_removed_ids", new HashSet<>()));
        removed.add(audioId);
        preferences.edit().putStringSet("audio_removed_ids", removed).apply();
    }

    /** Whether the permission is granted to the app (ContextCompat.checkSelfPermission). */
    public static int checkSelfPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    /** Same as {@link #getDarkModeSetting()}: "dark_mode_on", "dark_mode_off" or "dark_mode_system". */
    public static String getThemeMode() {
        return getDarkModeSetting();
    }

    /** Stores the widget's feed source in the widget configuration. */
    public static void setWidgetFeedSource(String source) {
        getWidgetConfigPreferences().edit().putString("widget_config_feed_source", source).apply();
    }

    /** Removes the listed obsolete keys from the default preference file (after an app upgrade). */
    public static void migrate(List obsoleteKeys) {
        SharedPreferences.Editor editor = getPreferences().edit();
        for (Object key : obsoleteKeys) {
            editor.remove((String) key);
        }
        editor.apply();
    }
}
