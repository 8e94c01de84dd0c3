/*
 * Static helpers: a named entry point to a_2.L for results resumed by coroutines, and a release
 * check for vibration effects on notification channels.
 */
package x2;

import android.os.Build;

/** The throwOnFailure helper under a descriptive name; see {@link a_2#L}. */
public final class ConnectivityUtils {

    private ConnectivityUtils() {
    }

    /** Rethrows the exception when the resumed result is a failure. */
    public static void throwOnFailure(Object result) {
        a_2.L(result);
    }

    /** Whether notification channels take a VibrationEffect (NotificationChannel, API level 36). */
    public static boolean useVibrationEffect() {
        return Build.VERSION.SDK_INT >= 36;
    }
}
