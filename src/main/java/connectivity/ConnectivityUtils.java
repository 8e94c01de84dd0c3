/*
 * Answers questions about the device and the running app through static calls that each take a
 * Context and keep no state between calls. Internet reachability goes through the system
 * ConnectivityManager and the active network's capabilities. Placed widgets are counted per
 * provider component through AppWidgetManager. Debug builds are detected from the application
 * flags, and package info is read through the PackageManager.
 */
package connectivity;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import de.tordevo.android.app.spon.widget.large_widget.BraleTorProvider;
import de.tordevo.android.app.spon.widget.small_widget.SmallWidgetProvider;

/**
 * Device and app environment checks: network state, placed home screen widgets, package info and
 * build flags.
 */
public final class ConnectivityUtils {
    private ConnectivityUtils() {
    }

    /** True when at least one small home screen widget is placed. */
    public static boolean hasSmallWidgets(Context context) {
        return widgetCount(context, SmallWidgetProvider.class) > 0;
    }

    /** True when at least one large home screen widget is placed. */
    public static boolean hasLargeWidgets(Context context) {
        return widgetCount(context, BraleTorProvider.class) > 0;
    }

    /**
     * Asks AppWidgetManager for the ids bound to the provider's component; a null array counts as
     * zero, so the two has-widget checks return false instead of throwing.
     */
    private static int widgetCount(Context context, Class<?> provider) {
        int[] ids = AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, provider));
        return ids != null ? ids.length : 0;
    }

    /** True for debuggable builds. */
    public static boolean isDebuggable(Context context) {
        // FLAG_DEBUGGABLE is one bit of the application flags; masking it out means other flags
        // cannot change the answer.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** The app's package info, or null when it cannot be read. */
    public static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 asks for the basic package info only, with no extra details such as
            // activities or signatures.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package yields null rather than an exception, so every caller must check
            // the result.
            return null;
        }
    }

    /** Returns the value; throws a NullPointerException with the message when it is null. */
    public static Object requireNonNull(Object value, String message) {
        if (value == null) {
            // The message passed in becomes the exception text, e.g. "context" for the check in
            // init.
            throw new NullPointerException(message);
        }
        return value;
    }

    /**
     * Whether window size calculations subtract only the navigation bar; the app subtracts all
     * system bars and the display cutout, so this is false.
     */
    public static boolean useNavigationBarInsetsOnly() {
        return false;
    }

    /** Checks that a context is given; throws a NullPointerException otherwise. */
    public static void init(Context context) {
        requireNonNull(context, "context");
    }

    /** The system connectivity service of the context, handed to network requests. */
    public static ConnectivityManager forContext(Context context) {
        // The cast assumes the service name maps to a ConnectivityManager; a null from
        // getSystemService passes through the cast unchanged.
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /** True when the active network reaches the internet. */
    public static boolean isConnected(Context context) {
        ConnectivityManager manager = forContext(context);
        // Without the system service, the network is reported as not connected rather than
        // throwing.
        if (manager == null) {
            return false;
        }
        // When there is no active network or its capabilities cannot be read, capabilities is null
        // and the result below is false.
        NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
        // NET_CAPABILITY_INTERNET says the network is meant to reach the internet; it does not
        // mean access was checked.
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }
}
