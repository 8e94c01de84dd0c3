/*
 * Gathers two static helpers of the main screen: a referrer URL field shared by every user of the
 * class, and a size check that serializes work input before a request is built.
 */
package shared;

import androidx.work.Data;
import work.InputData;

/** Shared helpers of the main screen: work input validation and the last referrer URL. */
public final class FlowUtils {
    /** The referrer URL last handed on by a page; saved with the activity state. */
    public static String lastReferrerUrl;

    private FlowUtils() {
    }

    /**
     * Checks that the input fits into a work request (WorkManager refuses input larger than
     * {@link Data#MAX_DATA_BYTES}); throws IllegalStateException otherwise.
     */
    public static void validate(InputData input) {
        // The serialization is what enforces the limit; the bytes are discarded and only the
        // possible throw matters, so call this before building the request.
        Data.toByteArrayInternalV1(input.data);
    }
}
