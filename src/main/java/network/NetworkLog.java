/*
 * Checks Log.isLoggable first, so debug output appears only when the Volley tag is enabled at
 * DEBUG level.
 */
package network;

import android.util.Log;

/**
 * Debug log of the network layer under the "Volley" tag.
 */
public final class NetworkLog {
    private NetworkLog() {
    }

    public static void debug(String message) {
        if (Log.isLoggable("Volley", Log.DEBUG)) {
            Log.d("Volley", message);
        }
    }
}
