/*
 * Carries a built OneTimeWorkRequest unchanged; it adds no behaviour of its own.
 */
package b3;

import androidx.work.OneTimeWorkRequest;

/** A built one-time work request, ready to be enqueued. */
public final class b0_2 {
    /** The WorkManager request. */
    public final OneTimeWorkRequest request;

    public b0_2(OneTimeWorkRequest request) {
        this.request = request;
    }
}
