package app.container;

import appcore.AppInstance;

import crashcore.CoreTask;
import crashcore.CrashCore;

import java.util.Collections;
import java.util.Map;

import logging.LogUtil;

import reporting.RecordExceptionTask;

/**
 * Thin front over a CrashCore; work is handed to its common worker rather than run on the caller's
 * thread.
 */
public final class CrashlyticsLogger {

    /** The Crashlytics core that does the actual work. */
    public final CrashCore core;

    public CrashlyticsLogger(CrashCore crashlytics) {
        this.core = crashlytics;
    }

    /**
     * @return The instance registered with the default {@link AppInstance}, or null if the
     *     component is not present.
     */
    public static CrashlyticsLogger getInstance() {
        // Returns null when no component is registered; the message is logged but no exception is
        // thrown.
        CrashlyticsLogger instance = (CrashlyticsLogger) AppInstance.getInstance().get(CrashlyticsLogger.class);
        if (instance == null) {
            LogUtil.log("FirebaseCrashlytics component is not present.");
        }
        return instance;
    }

    /**
     * Adds a text log message.
     *
     * @param message the message to be logged
     */
    public final void log(String message) {
        // Timestamp is relative to the core's start time, taken on the caller's thread before
        // queuing so it reflects when log was called.
        long timestamp = System.currentTimeMillis() - core.startTime;
        CrashCore coreInstance = this.core;
        coreInstance.workers.common.submit(
            new CoreTask(coreInstance, timestamp, message, 0));
    }

    /**
     * Records a caught exception.
     *
     * @param throwable the exception to be recorded
     */
    public final void recordException(Throwable throwable) {
        // Unused; the exception is recorded with no extra keys.
        Map emptyMap = Collections.EMPTY_MAP;
        CrashCore coreInstance = this.core;
        coreInstance.workers.common.submit(
            new RecordExceptionTask(coreInstance, throwable));
    }
}
