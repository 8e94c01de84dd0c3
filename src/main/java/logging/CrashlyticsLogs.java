/*
 * Appends one breadcrumb line to the crash log, for example ("user: ", "42") records "user: 42";
 * returning the same instance lets callers chain logEntry calls.
 */
package logging;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/** Writes labelled values to the crash log before an error is reported. */
public final class CrashlyticsLogs {
    private CrashlyticsLogs() {
    }

    /** Writes prefix and value to the crash log and returns the log for further lines. */
    public static FirebaseCrashlytics logEntry(String prefix, String value, FirebaseCrashlytics crashlytics) {
        crashlytics.log(prefix + value);
        return crashlytics;
    }
}
