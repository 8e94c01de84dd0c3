/*
 * Switches stored as booleans in a private preferences file named after the package plus
 * "_features", keyed by each Feature's key. getInstance must run before the static methods are
 * used.
 */
package de.tordevo.android.lib.spon.application;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's switchable parts; each is on until it is turned off, and stays as set. */
public class FeatureFlags {

    public enum Feature {
        APP("app"),
        AGOF("agof"),
        GA("ga"),
        FIREBASE("firebase"),
        PUSH("push"),
        MARKET("market"),
        ADS("ads"),
        APP_INDEXING("app_indexing");

        public final String key;

        Feature(String key) {
            this.key = key;
        }
    }

    private static FeatureFlags instance;
    private final SharedPreferences flags;

    private FeatureFlags(Context context) {
        flags = context.getSharedPreferences(context.getPackageName() + "_features", Context.MODE_PRIVATE);
    }

    public static synchronized FeatureFlags getInstance(Context context) {
        if (instance == null) instance = new FeatureFlags(context);
        return instance;
    }

    public static boolean isEnabled(Feature feature) {
        // Until getInstance has run, every feature reads as off, not on.
        return instance != null && instance.flags.getBoolean(feature.key, true);
    }

    public static void disable(Feature feature) {
        // This throws NullPointerException if getInstance has not run. apply writes to disk in the
        // background, but later reads see the new value at once.
        instance.flags.edit().putBoolean(feature.key, false).apply();
    }
}
