/*
 * Creates the single instance lazily. On that first call only, it compares the stored last version
 * with the running one and then saves the running one. initRatingTimeout stores an absolute time,
 * in epoch milliseconds, for the first rating question.
 */
package de.tordevo.android.lib.spon.tracking;

import de.tordevo.android.lib.spon.application.SponApplication;

/**
 * The app's tracking switch, and what the app knows of its own updates: the version that ran
 * before this one ("" on a first start) and whether the change log is due; one per process.
 */
public class TrackingManager {
    /** Days after a first start before the rating question comes. */
    private static final long RATING_DELAY_MILLIS = 7L * 24 * 60 * 60 * 1000;
    private static TrackingManager instance;
    public boolean enabled = true;
    public String lastVersion = "";
    public boolean showChangelog = false;

    public static synchronized TrackingManager getInstance() {
        if (instance == null) {
            instance = new TrackingManager();
            SponApplication app = SponApplication.getInstance();
            String current = app.getVersionName();
            instance.lastVersion = SponApplication.getPreferenceStore().get("pref_last_version");
            // A stored 1.0 and a running 1.1 give true; a stored empty value gives false.
            instance.showChangelog = !instance.lastVersion.isEmpty() && !instance.lastVersion.equals(current);
            // Written at once, so the next process sees this version and does not show the change
            // log again. A null version name is stored as empty.
            SponApplication.getPreferenceStore().put("pref_last_version", current != null ? current : "");
        }
        return instance;
    }

    /** Sets when the rating question may come first. */
    public static void initRatingTimeout() {
        SponApplication.getPreferenceStore().put("pref_rating_timeout",
                Long.toString(System.currentTimeMillis() + RATING_DELAY_MILLIS));
    }
}
