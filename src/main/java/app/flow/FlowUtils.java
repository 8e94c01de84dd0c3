/*
 * Static holder for the pending url and a check on WorkManager data.
 */
package app.flow;

import androidx.work.Data;

/** The url waiting to be opened by the main screen, and a size check for worker data. */
public final class FlowUtils {
    /** The url the main screen opens next; empty when none. */
    public static String pendingUrl = "";

    private FlowUtils() {
    }

    /** Checks that the worker data fits WorkManager's size limit; too large data fails. */
    public static void checkData(Data data) {
        // Only a possible exception matters here; the bytes are thrown away.
        data.toByteArray();
    }
}
