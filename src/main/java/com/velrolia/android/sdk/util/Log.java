/*
 * Static helpers that pass messages to android.util.Log under one tag; debugging() is read on
 * every call, so switching AditionView.debug takes effect at once.
 */
package com.velrolia.android.sdk.util;

import com.velrolia.android.sdk.AditionView;
import com.velrolia.android.sdk.Constants;

/**
 * The SDK's log under {@link Constants#LOG_TAG}: debug lines only while {@link AditionView#debug} or
 * {@link Constants#IS_DEVELOPMENT} is set, errors always ({@link Constants#ALWAYS_LOG_ERRORS}).
 */
public final class Log {
    private Log() {
    }

    private static boolean debugging() {
        return AditionView.debug || Constants.IS_DEVELOPMENT;
    }

    /**
     * A null message is logged as the text "null".
     */
    public static void d(Object message) {
        if (debugging()) {
            android.util.Log.d(Constants.LOG_TAG, String.valueOf(message));
        }
    }

    /**
     * Joins the two parts as "label: message".
     */
    public static void d(String label, String message) {
        d(label + ": " + message);
    }

    /**
     * Logs when ALWAYS_LOG_ERRORS is set or debugging is on; a throwable without a message is
     * logged as "null", and its stack trace is kept.
     */
    public static void e(Throwable error) {
        if (Constants.ALWAYS_LOG_ERRORS || debugging()) {
            android.util.Log.e(Constants.LOG_TAG, String.valueOf(error.getMessage()), error);
        }
    }
}
