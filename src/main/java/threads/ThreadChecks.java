/*
 * Throws IllegalStateException when a caller runs on the wrong side of the main looper.
 */
package threads;

import android.os.Looper;

/**
 * Fails fast when code runs on the wrong thread.
 */
public final class ThreadChecks {

    private ThreadChecks() {
    }

    public static void checkMainThread() {
        // A thread with no looper has a null myLooper, so it fails this check and passes the
        // background check.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw new IllegalStateException("Must be called on the main thread");
        }
    }

    public static void checkBackgroundThread() {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            throw new IllegalStateException("Must not be called on the main thread");
        }
    }
}
