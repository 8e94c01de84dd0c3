/*
 * Static holder of one mutable shared string, plus a pass-through to WorkManager's
 * Data.fromByteArray.
 */
package s8;

import androidx.work.Data;

/**
 * The referrer url kept for the lower-level web view, and reading of stored worker data.
 */
public final class FlowUtils {
    /** The url to send as referrer with the next lower-level page load; empty when none. */
    public static String referrerUrl = "";

    private FlowUtils() {
    }

    /** Worker input or output data from its stored bytes. */
    public static Data fromByteArray(byte[] bytes) {
        // The bytes must be in WorkManager's stored format, such as m_2.w produces.
        return Data.fromByteArray(bytes);
    }
}
