/*
 * Pulls the exception out of a result object, whether it is the app's own g_2 failure or Kotlin's
 * Result.Failure.
 */
package kf;

import kotlin.Result;

/** Result helpers. */
public final class h_2 {

    private h_2() {
    }

    /** exceptionOrNull: the exception of a failed result ({@link g_2} or kotlin's), else null. */
    public static Throwable a(Object result) {
        // The app's own failure wrapper is checked first.
        if (result instanceof g_2) {
            return ((g_2) result).y;
        }
        // Kotlin's own failure representation is accepted too, so both kinds of failure answer the
        // same way.
        if (result instanceof Result.Failure) {
            return ((Result.Failure) result).exception;
        }
        // Success values and null give null.
        return null;
    }
}
