/*
 * Implements several flow operators in one class, and caseIndex picks one when collect runs: a
 * hook run through MergeCollector before collecting, a retry loop, a BadgeFlowCollector backed by
 * a BooleanHolder, or a filter that may stop the upstream early. What function and source hold
 * depends on the case, so each branch casts them differently.
 */
package app.flow

import app.cyvalin.BadgeFlowCollector
import app.datastore2.FilteringCollector
import app.holder.BooleanHolder
import app.merge.MergeCollector
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlin.coroutines.coroutineContext

class FlowOperator(
    val caseIndex: Int,
    val function: Any?,
    val source: Any?
) : Flow<Any?> {

    constructor(source: Flow<Any?>, function: Function2<*, *, *>, caseIndex: Int) : this(caseIndex, function, source)

    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (caseIndex) {
            0 -> {
                val mergeCollector = MergeCollector(collector, coroutineContext)
                try {
                    @Suppress("UNCHECKED_CAST")
                    (function as suspend (MergeCollector) -> Unit)(mergeCollector)
                } finally {
                    // Runs even if the hook throws, so the MergeCollector is released before the
                    // exception leaves and before the source is collected.
                    mergeCollector.releaseIntercepted()
                }
                @Suppress("UNCHECKED_CAST")
                (source as Flow<Any?>).collect(collector)
            }
            1 -> {
                // In this case the function field holds the upstream flow and the source field the retry predicate.
                var attempt = 0L
                while (true) {
                    @Suppress("UNCHECKED_CAST")
                    val error = catchUpstreamFailure(function as Flow<Any?>, collector) ?: return
                    @Suppress("UNCHECKED_CAST")
                    val retry = (source as suspend FlowCollector<Any?>.(Throwable, Long) -> Boolean)(collector, error, attempt)
                    if (retry) {
                        attempt++
                    } else {
                        throw error
                    }
                }
            }
            2 -> {
                val holder = BooleanHolder()
                (source as Flow<Any?>).collect(BadgeFlowCollector(holder, collector, function as Function2<*, *, *>))
            }
            else -> {
                val filter = FilteringCollector(
                    caseIndex = 1,
                    function = function as Function2<*, *, *>,
                    source = collector
                )
                try {
                    (source as Flow<Any?>).collect(filter)
                } catch (abort: AbortFlowException) {
                    // Only an abort raised by this filter ends collection quietly, while aborts
                    // from other collectors keep propagating. ensureActive still rethrows if the
                    // coroutine was cancelled meanwhile.
                    if (abort.owner !== filter) throw abort
                    coroutineContext.ensureActive()
                }
            }
        }
    }

}
