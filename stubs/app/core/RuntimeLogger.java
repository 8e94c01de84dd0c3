// Stand-in for the analytics SDK's runtime logger.
package app.core;

import android.util.Log;

/**
 * Measurement logger with a debug level besides info.
 */
public class RuntimeLogger extends MeasurementLogger {
    public final Channel debug = new Channel(Log.DEBUG);
}
