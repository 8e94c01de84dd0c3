// Stand-in for the Play services connection result.
package connection;

import android.app.PendingIntent;

/**
 * Result of connecting to Play services: an error code (0 is success), an optional resolution
 * and an optional message.
 */
public class ConnectResult {
    public final int errorCode;
    public final PendingIntent resolution;
    public final String message;

    public ConnectResult(int errorCode, PendingIntent resolution, String message) {
        this.errorCode = errorCode;
        this.resolution = resolution;
        this.message = message;
    }

    @Override
    public String toString() {
        return "ConnectResult{errorCode=" + errorCode + ", message=" + message + "}";
    }
}
