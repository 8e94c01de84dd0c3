/*
 * Logs a failed check for unfinished work, suspends for a backoff that grows with the failure
 * count, and then returns true.
 */
package app.background

import androidx.work.Logger
import app.background.UnfinishedWorkConstants.HOUR_MILLIS as UNFINISHED_WORK_MAX_BACKOFF_MILLIS
import app.background.UnfinishedWorkConstants.TAG
import kotlinx.coroutines.delay
import kotlin.math.min

internal class UnfinishedWorkChecker : suspend (Throwable, Long) -> Boolean {
    /**
     * With numFailures 4 the delay is min(120000, cap) ms, and zero failures means no wait at all.
     */
    override suspend fun invoke(exception: Throwable, numFailures: Long): Boolean {
        Logger.get().error(TAG, "Cannot check for unfinished work", exception)
        // Back off 30 seconds per failure, up to UNFINISHED_WORK_MAX_BACKOFF_MILLIS.
        delay(min(numFailures * 30000, UNFINISHED_WORK_MAX_BACKOFF_MILLIS))
        return true
    }
}
