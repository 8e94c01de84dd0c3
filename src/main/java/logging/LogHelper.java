/*
 * Static helpers that build messages by plain concatenation, then either write them to the log at
 * debug or error level or return them to the caller. A null part shows as "null" in the result.
 */
package logging;

import android.util.Log;

/**
 * Logging shortcuts that join a message prefix and a detail (often an exception message) under a
 * log tag.
 */
public final class LogHelper {
    private LogHelper() {
    }

    /** Logs prefix + detail at debug level. */
    public static void log(String prefix, String detail, String tag) {
        Log.d(tag, prefix + detail);
    }

    /** Logs prefix + detail at error level. */
    public static void logError(String prefix, String detail, String tag) {
        Log.e(tag, prefix + detail);
    }

    /** Logs the message and the throwable at error level. */
    public static void logError(Throwable throwable, String message, String tag) {
        // The throwable's toString is appended to the message and its stack trace is attached, so
        // the exception appears twice in the entry.
        Log.e(tag, message + throwable, throwable);
    }

    /** Logs prefix + detail at error level. */
    public static void error(String prefix, String detail, String tag) {
        Log.e(tag, prefix + detail);
    }

    /** Joins the three parts. */
    public static String concat(String first, String second, String third) {
        return first + second + third;
    }

    /** first, the first number, second, the second number: "index: 3, size: 2". */
    public static String concat(int firstValue, int secondValue, String first, String second) {
        // Argument order differs from output order: the two strings are labels, with first written
        // before firstValue and second before secondValue.
        return first + firstValue + second + secondValue;
    }

    /** A builder holding the five parts joined, for the caller to append to. */
    public static StringBuilder buildMessage(String first, String second, String third, String fourth, String fifth) {
        // Returns the builder rather than a string, so the caller can keep appending before
        // calling toString.
        return new StringBuilder().append(first).append(second).append(third).append(fourth).append(fifth);
    }
}
