// Stands in for the holder of the shared Firebase analytics instance, which can't be had here.
package x8;

import com.google.firebase.analytics.FirebaseAnalytics;

/** The shared analytics instance ({@link #a}, created lazily under the lock {@link #b}). */
public final class a_2 {
    public static volatile FirebaseAnalytics a;
    public static final Object b = new Object();

    private a_2() {
    }
}
