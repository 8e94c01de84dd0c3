// Stand-in for the crash reporting SDK's I/O helpers.
package h9;

import android.util.Log;

import java.io.Closeable;
import java.io.IOException;

/**
 * Closes streams without letting a close failure escape.
 */
public final class g_2 {

    private g_2() {
    }

    /** Closes the stream, logging a failure with the message. */
    public static void b(Closeable closeable, String message) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException error) {
            Log.e("FirebaseCrashlytics", message, error);
        }
    }
}
