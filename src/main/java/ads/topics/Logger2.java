/*
 * Provides static helpers: four error-level loggers under the tag "Checks", of which only log adds
 * a prefix. It also provides a pair of helpers for the topics service lookup and a way to throw
 * any throwable from code that declares none.
 */
package ads.topics;

import android.util.Log;

/**
 * Reports failed checks. The report methods only log; rethrow throws the throwable unchanged.
 */
public final class Logger2 {
    private static final String TAG = "Checks";

    private Logger2() {
    }

    public static void log(String message) {
        Log.e(TAG, "Null element " + message);
    }

    public static void reportNull(String message) {
        Log.e(TAG, message);
    }

    public static void reportError(String message) {
        Log.e(TAG, message);
    }

    public static void logError(String message) {
        Log.e(TAG, message);
    }

    /** The system service class of the topics manager. */
    public static Class<android.adservices.topics.TopicsManager> serviceClass() {
        return android.adservices.topics.TopicsManager.class;
    }

    /** The topics manager that the system service lookup returned. */
    public static android.adservices.topics.TopicsManager toManager(Object service) {
        // A null service casts to null; any other type throws ClassCastException.
        return (android.adservices.topics.TopicsManager) service;
    }

    /** Throws the throwable, checked or not, without wrapping it. */
    public static void rethrow(Throwable throwable) {
        // Fixing T as RuntimeException lets this compile without a throws clause. The cast inside
        // throwUnchecked is erased at runtime, so the throwable itself is thrown.
        Logger2.<RuntimeException>throwUnchecked(throwable);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void throwUnchecked(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
