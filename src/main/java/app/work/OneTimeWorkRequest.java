/*
 * Immutable wrapper around a built androidx.work request, produced by OneTimeWorkRequestBuilder
 * and read by the WorkManager wrapper.
 */
package app.work;

/** A built one-time work request; {@link #request} is the WorkManager request to enqueue. */
public final class OneTimeWorkRequest {
    public final androidx.work.OneTimeWorkRequest request;

    public OneTimeWorkRequest(androidx.work.OneTimeWorkRequest request) {
        this.request = request;
    }
}
