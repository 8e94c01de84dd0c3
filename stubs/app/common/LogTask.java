// Stand-in for the ads SDK's background event-logging task.
package app.common;

import android.util.Log;
import android.util.Pair;

import com.google.android.gms.internal.ads.nc0;

/**
 * Logs one ad event with its key-value pairs in the background. No ad event service is present,
 * so the event goes to the device log.
 */
public final class LogTask implements Runnable {
    public final nc0 logger;
    public final String event;
    public final Pair[] pairs;
    public final int kind;

    public LogTask(nc0 logger, String event, Pair[] pairs, int kind) {
        this.logger = logger;
        this.event = event;
        this.pairs = pairs;
        this.kind = kind;
    }

    @Override
    public void run() {
        StringBuilder message = new StringBuilder(event);
        for (Pair pair : pairs) {
            message.append(' ').append(pair.first).append('=').append(pair.second);
        }
        Log.d("Ads", message.toString());
    }
}
