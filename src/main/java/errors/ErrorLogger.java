package errors;

import android.util.Log;

/** Logs programming errors that callers recover from. */
public final class ErrorLogger {
    private ErrorLogger() {
    }

    /** Logs message followed by the unit that was not expected. */
    public static void logUnitError(Object unit, String message) {
        Log.e("ErrorLogger", message + unit);
    }
}
