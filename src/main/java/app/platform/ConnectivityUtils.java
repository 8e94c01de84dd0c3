package app.platform;

import android.os.Build;

/** Platform level checks. */
public final class ConnectivityUtils {
    private ConnectivityUtils() {
    }

    /** Windows hand out a WindowInsetsController for the system bars from Android 11 (API 30) on. */
    public static boolean supportsInsetsController() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }
}
