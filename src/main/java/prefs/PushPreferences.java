/*
 * Holds no state: each method calls the matching AppPreferences accessor at once, so values are
 * read fresh on every call and writes go wherever that class stores them. Push code can then read
 * and write the token and tag lists through one place.
 */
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

    /** Marks every tag that the onboarding offered as handled, so it is not added as a default. */
    public static void saveAllTags(List tags) {
        AppPreferences.addHandledPushTags(tags);
    }

    /**
     * Saves the tags chosen in onboarding as pending; the default-tags registration subscribes them
     * once the push API accepted them.
     */
    public static void saveSubscribedTags(List tags) {
        AppPreferences.setPendingOnboardingTags(tags);
    }

    /** Saves the tags that must not be subscribed, pending like the chosen ones. */
    public static void saveUnsubscribedTags(List tags) {
        AppPreferences.setPendingUnsubscribeTags(tags);
    }
}
