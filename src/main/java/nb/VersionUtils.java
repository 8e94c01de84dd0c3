/*
 * Static checks against Build.VERSION.SDK_INT. The second check is the negation of the first, so
 * both always share the API 26 threshold.
 */
package nb;

import android.os.Build;

/** Checks of the platform version. */
public final class VersionUtils {
    private VersionUtils() {
    }

    /** Whether the platform is older than Android 8 (no notification channels). */
    public static boolean isBelowOreo() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.O;
    }

    /** Whether services can run in the foreground with their notification (Android 8 and later). */
    public static boolean isForegroundServiceSupported() {
        return !isBelowOreo();
    }
}
