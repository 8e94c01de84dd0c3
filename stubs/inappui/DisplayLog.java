// Stand-in for the in-app messaging SDK's display log.
package inappui;

import android.util.Log;

/**
 * Logs display events.
 */
public final class DisplayLog {
    private DisplayLog() {
    }

    public static void log(String message) {
        Log.d("FIAM.Display", message);
    }
}
