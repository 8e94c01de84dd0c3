// Stand-in for the analytics SDK's event logger.
package app.core;

import android.os.Bundle;
import android.util.Log;

/**
 * Logs analytics events. Implementations receive the event bundle; the other calls build a
 * bundle and pass it on. runtime is the measurement runtime the events belong to.
 */
public interface EventLogger {
    Object runtime = MeasurementRuntime.instance;

    /** Receives one analytics event. */
    void logAnalyticsEvent(Bundle bundle);

    /** Logs the event name with its parameters, origin and time. */
    default void logEventInternal(String origin, String name, Bundle params, boolean fromApp, boolean checkName, long time) {
        Bundle event = new Bundle();
        event.putString("origin", origin);
        event.putString("name", name);
        event.putLong("time", time);
        if (params != null) {
            event.putBundle("params", params);
        }
        logAnalyticsEvent(event);
    }

    /** Logs the event at the given time. */
    default void logEventAt(long time, Bundle params, String origin, String name) {
        logEventInternal(origin, name, params, true, true, time);
    }

    /** Sets a user property; here it is logged. */
    default void setUserProperty(long time, Object value, String origin, String name) {
        Log.d("FA", "Setting user property " + name + " = " + value + " (" + origin + ") at " + time);
    }
}
