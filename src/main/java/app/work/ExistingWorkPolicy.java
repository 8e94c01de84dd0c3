/*
 * Each constant wraps the androidx.work constant of the same name, so enqueueing passes policy and
 * never the app's own enum.
 */
package app.work;

/** What to do when unique work of the same name is already queued; maps to WorkManager's policy. */
public enum ExistingWorkPolicy {
    REPLACE(androidx.work.ExistingWorkPolicy.REPLACE),
    KEEP(androidx.work.ExistingWorkPolicy.KEEP),
    APPEND(androidx.work.ExistingWorkPolicy.APPEND),
    APPEND_OR_REPLACE(androidx.work.ExistingWorkPolicy.APPEND_OR_REPLACE);

    /**
     * Fixed for each constant by the constructor.
     */
    public final androidx.work.ExistingWorkPolicy policy;

    ExistingWorkPolicy(androidx.work.ExistingWorkPolicy policy) {
        this.policy = policy;
    }
}
