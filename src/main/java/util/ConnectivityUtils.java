package util;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;

import de.tordevo.android.app.spon.widget.large_widget.BraleTorProvider;
import de.tordevo.android.app.spon.widget.small_widget.SmallWidgetProvider;

/**
 * Widget presence and window helpers for the widget configuration screen.
 */
public final class ConnectivityUtils {
    private ConnectivityUtils() {
    }

    /** Edge-to-edge drawing is applied from API 35 on, where the platform enforces it. */
    public static boolean isEdgeToEdgeSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM;
    }

    /** Widget views can clip their outline to rounded corners from Android 12 (API 31) on. */
    public static boolean supportsRoundedCorners() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }

    /** Returns true when at least one small widget is placed. */
    public static boolean hasSmallWidgets(Context context) {
        return hasWidgets(context, SmallWidgetProvider.class);
    }

    /** Returns true when at least one large widget is placed. */
    public static boolean hasLargeWidgets(Context context) {
        return hasWidgets(context, BraleTorProvider.class);
    }

    private static boolean hasWidgets(Context context, Class<?> providerClass) {
        int[] ids = AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, providerClass));
        return ids != null && ids.length > 0;
    }

    /** check: throws IllegalStateException with the message when the value is false. */
    public static void check(boolean value, String message) {
        if (!value) {
            throw new IllegalStateException(message);
        }
    }
}
