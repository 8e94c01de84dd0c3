// Stands in for the crash reporting service (Firebase Crashlytics), which can't be had here.
package crashlog;

import android.util.Log;

/** Keeps crash-log lines and non-fatal exceptions in the device log instead of sending them. */
public final class CrashReporter {
    private static final CrashReporter instance = new CrashReporter();

    private CrashReporter() {
    }

    /** The one reporter. */
    public static CrashReporter getInstance() {
        return instance;
    }

    /** Adds a line to the crash log. */
    public void log(String message) {
        Log.i("CrashReporter", message);
    }

    /** Records a non-fatal exception. */
    public void recordException(Throwable error) {
        Log.w("CrashReporter", "non-fatal exception recorded", error);
    }
}
