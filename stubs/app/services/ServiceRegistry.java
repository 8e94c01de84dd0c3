// Stand-in for the ads SDK's registry of shared services.
package app.services;

import android.util.Log;

import app.core.WidgetUpdater;
import app.utils.ActivityUtils;

/**
 * The ad runtime's shared helpers.
 */
public final class ServiceRegistry {
    public static final ServiceRegistry INSTANCE = new ServiceRegistry();

    public final ActivityUtils utilities = new ActivityUtils();
    public final WidgetUpdater widgetUpdater = WidgetUpdater.FLAG_0;
    public final ErrorReporter errorReporter = new ErrorReporter();

    /** Reports caught errors of the ad code; without the ads SDK they go to the device log. */
    public static final class ErrorReporter {
        public void report(String where, Throwable error) {
            Log.w("Ads", where, error);
        }
    }
}
