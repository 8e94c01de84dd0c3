/*
 * Mirrors WorkManager's ExistingWorkPolicy one to one. Each constant carries the library value in
 * policy, which WorkScheduler passes to enqueueUniqueWork.
 */
package work;

import androidx.work.ExistingWorkPolicy;

/** What to do when unique work of the same name is already queued; maps to WorkManager's policy. */
public enum ExistingPolicy {
    REPLACE(ExistingWorkPolicy.REPLACE),
    KEEP(ExistingWorkPolicy.KEEP),
    APPEND(ExistingWorkPolicy.APPEND),
    APPEND_OR_REPLACE(ExistingWorkPolicy.APPEND_OR_REPLACE);

    public final ExistingWorkPolicy policy;

    ExistingPolicy(ExistingWorkPolicy policy) {
        this.policy = policy;
    }
}
