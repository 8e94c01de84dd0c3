package prefs;

import android.content.SharedPreferences;
import app.support2.AppPreferences;
import java.util.List;

/**
 * Push values in the app's shared preferences (the FCM token and the onboarding tag lists),
 * stored under the same keys that {@link AppPreferences} reads.
 */
public final class PushPreferences {
    private PushPreferences() {
    }

    /** The app's shared preferences. */
    public static SharedPreferences getPreferences() {
        return AppPreferences.getPrefs();
    }

    /** The stored FCM device token, or null. */
    public static String getFcmToken() {
        return AppPreferences.getC2dmToken();
    }

    /** Saves every tag chosen in onboarding as pending registration. */
    public static void saveAllTags(List tags) {
        AppPreferences.setPendingOnboardingTags(tags);
    }

    /** Saves the subscribed tags, joined by '#', where getSubscribedTags reads them. */
    public static void saveSubscribedTags(List tags) {
        StringBuilder joined = new StringBuilder();
        for (int index = 0; index < tags.size(); index++) {
            if (index > 0) {
                joined.append('#');
            }
            joined.append((String) tags.get(index));
        }
        getPreferences().edit().putString("subscribed_tags", joined.toString()).apply();
    }

    /** Saves the tags that must not be subscribed. */
    public static void saveUnsubscribedTags(List tags) {
        AppPreferences.setPendingUnsubscribeTags(tags);
    }
}
