// Stand-in for Firebase Crashlytics: hands log lines and exceptions to the local crash logger.
package com.google.firebase.crashlytics;

import app.container.CrashlyticsLogger;

/** Crash reporting front; reports stay on the device. */
public final class FirebaseCrashlytics {
    private static final FirebaseCrashlytics instance = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return instance;
    }

    public void log(String message) {
        CrashlyticsLogger.getInstance().log(message);
    }

    public void recordException(Throwable throwable) {
        CrashlyticsLogger.getInstance().recordException(throwable);
    }
}
