// Stand-in for the ad SDK's latency metrics reporter.
package metrics;

import android.util.Log;

/**
 * Records a named latency for a component; here the value is logged.
 */
public final class MetricsReporter {
    private MetricsReporter() {
    }

    public static void record(Object component, String name, long elapsedMs) {
        Log.d("Ads", name + " = " + elapsedMs + " ms for " + component);
    }
}
