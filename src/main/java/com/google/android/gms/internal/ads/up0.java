/*
 * Static helpers with no state: they join strings, write Android log lines from separate parts,
 * and check whether an Activity can still be used.
 */
package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.util.Log;

/**
 * Small shared helpers: string joining and log lines built from parts.
 */
public final class up0 {

    /**
     * The class is never instantiated; every method is static.
     */
    private up0() {
    }

    /** Joins two strings. */
    public static String n(String first, String second) {
        // Plain concatenation with no separator: "ab" and "cd" give "abcd".
        return first + second;
    }

    /** Logs the message followed by the number at debug level. */
    public static void q(long value, String message, String tag) {
        // The value is appended directly, so a message such as "count=" with value 3 logs
        // "count=3".
        Log.d(tag, message + value);
    }

    /** Logs an error of the named method at error level; logger is the crash logger in use. */
    public static void r(String message, Object logger, String tag, String method) {
        // Method and message are joined with ": ", so method "load" and message "timeout" log
        // "load: timeout".
        Log.e(tag, method + ": " + message);
    }

    /** Logs prefix, value and suffix joined at debug level. */
    public static void s(String prefix, Object value, String suffix, String tag) {
        Log.d(tag, prefix + value + suffix);
    }

    /** Whether the activity is still usable: present, not finishing and not destroyed. */
    public static boolean u(Activity activity) {
        // The check short-circuits on null, so a null activity returns false without any call into
        // it.
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /** {@link #q(long, String, String)} for an int value. */
    public static void q(int value, String message, String tag) {
        // The int is widened to long, so both overloads log the same text: int 5 logs exactly as
        // long 5.
        q((long) value, message, tag);
    }
}
