/*
 * Exposes WorkManager's internal Data serializer, so callers get work input in the same byte form
 * that WorkManager writes.
 */
package utils;

import androidx.work.Data;

/** Work input helpers of the push settings screen. */
public final class FlowUtils {
    private FlowUtils() {
    }

    /**
     * Serializes the input as WorkManager stores it; throws IllegalStateException when it is larger
     * than {@link Data#MAX_DATA_BYTES}.
     */
    public static byte[] toByteArray(Data workData) {
        return Data.toByteArrayInternalV1(workData);
    }
}
