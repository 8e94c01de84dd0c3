/*
 * Holds one shared FirebaseAnalytics reference, null until assigned, and a lock object.
 */
package analytics;

import com.google.firebase.analytics.FirebaseAnalytics;

public abstract class AnalyticsHolder {
    public static final Object lock = new Object();
    public static volatile FirebaseAnalytics analytics = null;

}
