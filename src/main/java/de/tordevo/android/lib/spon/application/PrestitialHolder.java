/*
 * A singleton that keeps the loaded ad view, plus static helpers that store the next due time and
 * a count of shown ads. Both are kept in the preference store as decimal strings.
 */
package de.tordevo.android.lib.spon.application;

import com.velrolia.android.sdk.AditionView;

/**
 * The prestitial (a full-screen ad before the pages): its content unit
 * (application.prestitial.contentunit; none, no prestitial), the ad that was loaded for it until its
 * screen shows it, and when the next one is due: at most one every half hour.
 */
public class PrestitialHolder {
    /**
     * 30 × 60 × 1000 = 1800000 ms.
     */
    private static final long INTERVAL_MILLIS = 30L * 60 * 1000;
    private static PrestitialHolder instance;
    public AditionView adView = null;

    public static synchronized PrestitialHolder getInstance() {
        if (instance == null) instance = new PrestitialHolder();
        return instance;
    }

    public static String getContentUnitId() {
        return SponApplication.getInstance().getProperty("application.prestitial.contentunit");
    }

    public boolean isPrestitialDue() {
        String next = SponApplication.getSettings().getValue("pref_prestitial_next");
        // The ad is due when a content unit is configured and either no time is stored (the store
        // gives "") or the clock has reached the stored time. Example: prepare at 1000000 stores
        // 2800000, so the ad is not due at 2799999 and is due at 2800000.
        return getContentUnitId() != null && (next.isEmpty() || System.currentTimeMillis() >= Long.parseLong(next));
    }

    /** The next prestitial waits its interval. */
    public static void prepare() {
        SponApplication.getSettings().setValue("pref_prestitial_next", Long.toString(System.currentTimeMillis() + INTERVAL_MILLIS));
    }

    /** A prestitial was shown (pref_prestitial_shown: how many). */
    public static void show() {
        String shown = SponApplication.getSettings().getValue("pref_prestitial_shown");
        // The count starts at 1 when nothing is stored, and otherwise goes up by one, for example
        // from "4" to "5".
        SponApplication.getSettings().setValue("pref_prestitial_shown", Integer.toString(shown.isEmpty() ? 1 : Integer.parseInt(shown) + 1));
    }
}
