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

    /** Throws the throwable, checked or not, without wrapping it. */
    public static void rethrow(Throwable throwable) {
        Logger2.<RuntimeException>throwUnchecked(throwable);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void throwUnchecked(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
