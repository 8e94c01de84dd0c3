package app.background

import androidx.work.Logger
import androidx.work.impl.WorkerStoppedException
import java.util.concurrent.Callable
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

/**
 * Index 0 runs the work of [wr]. Any other index runs it on the wrapper's dispatcher, turns a
 * stop, a cancellation or an unexpected error into an outcome and applies that outcome in a
 * database transaction.
 */
internal class WorkerResultCoroutine(
    val index:Int,
    val wr:WorkerWrapper,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        return when(index) {
            0 -> wr.runWork()
            else -> {
                val outcome: WorkOutcome = try {
                    // Runs the work as index 0 on the wrapper's dispatcher, while outcome handling
                    // stays in the caller's context.
                    withContext(wr.dispatcher, WorkerResultCoroutine(0, wr)) as WorkOutcome
                } catch (throwable: WorkerStoppedException) {
                    StoppedOutcome(throwable.reason)
                } catch (throwable: CancellationException) {
                    ErrorOutcome()
                } catch (throwable: Throwable) {
                    Logger.get().error(WORKER_WRAPPER_TAG, "Unexpected error in WorkerWrapper", throwable)
                    ErrorOutcome()
                }
                // The outcome is applied inside one transaction, and its result is what this call
                // returns.
                wr.workDatabase.runInTransaction(Callable { wr.applyOutcome(outcome) })
            }
        }
    }
}
