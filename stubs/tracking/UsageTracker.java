// Stand-in for the app's usage-analytics event tracker.
package tracking;

import android.content.Context;
import android.util.Log;

/**
 * Records usage events with a value. The analytics service is not available here, so each event
 * is written to the log under its event name.
 */
public final class UsageTracker {
    /** The one tracker of the application. */
    public static final UsageTracker INSTANCE = new UsageTracker();

    private UsageTracker() {
    }

    /** Records the event with a yes/no value. */
    public void trackBoolean(TrackingEvent event, boolean value, Context context) {
        record(event, String.valueOf(value));
    }

    /** Records the event with a whole-number value. */
    public void trackInt(TrackingEvent event, int value, Context context) {
        record(event, String.valueOf(value));
    }

    /** Records the event with a long value. */
    public void trackLong(TrackingEvent event, long value, Context context) {
        record(event, String.valueOf(value));
    }

    private void record(TrackingEvent event, String value) {
        Log.d("UsageTracker", event.eventName + " = " + value);
    }
}
