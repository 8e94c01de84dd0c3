/*
 * Each constant holds the matching WorkManager ExistingWorkPolicy, so converting one to the other
 * is a field read rather than a switch.
 */
package b3;

import androidx.work.ExistingWorkPolicy;

/** What to do when unique work of the same name is already enqueued ({@link ExistingWorkPolicy}). */
public enum m_2 {
    REPLACE(ExistingWorkPolicy.REPLACE),
    KEEP(ExistingWorkPolicy.KEEP),
    APPEND(ExistingWorkPolicy.APPEND),
    APPEND_OR_REPLACE(ExistingWorkPolicy.APPEND_OR_REPLACE);

    /** The WorkManager policy. */
    public final ExistingWorkPolicy policy;

    m_2(ExistingWorkPolicy policy) {
        this.policy = policy;
    }
}
