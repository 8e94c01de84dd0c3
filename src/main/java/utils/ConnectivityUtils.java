/*
 * Static helpers shared by the widgets and the audio service: flag arithmetic for creating
 * PendingIntents, an API-level check, and an online test that reads the active network's
 * capabilities. shouldScheduleUpdates is the same online test under a scheduling name.
 */
package utils;

import android.app.PendingIntent;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Build;

/**
 * Connectivity and pending-intent helpers for the widgets and the audio service.
 */
public final class ConnectivityUtils {
    private ConnectivityUtils() {
    }

    /** Adds FLAG_IMMUTABLE to the given flags, as every pending intent must declare mutability. */
    public static int pendingIntentFlags(int flags) {
        // Bitwise OR keeps every flag the caller passed. For example, FLAG_UPDATE_CURRENT becomes
        // FLAG_UPDATE_CURRENT | FLAG_IMMUTABLE, and 0 becomes FLAG_IMMUTABLE alone.
        return flags | PendingIntent.FLAG_IMMUTABLE;
    }

    /** Returns true from API 31 on, where a fill-in template pending intent must be mutable. */
    public static boolean needsMutableFlag() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }

    /** Returns true when the active network can reach the internet. */
    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        // A missing active network or unknown capabilities both end as false on the next line;
        // only the INTERNET capability is checked.
        NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    /** Background widget updates are scheduled only while the device is online. */
    public static boolean shouldScheduleUpdates(Context context) {
        return isConnected(context);
    }
}
