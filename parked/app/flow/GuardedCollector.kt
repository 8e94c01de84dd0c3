/*
 * Wraps a downstream collector in one of two modes picked by the constructor: skipping consecutive
 * duplicates, or recording a downstream failure. Both modes work through a Ref shared with the
 * caller.
 */
package app.flow

import kotlin.jvm.internal.Ref

// kind 0 drops values equal to the previous one, kind 1 records a failure thrown downstream
class GuardedCollector : FlowCollector<Any?> {
    private val kind: Int
    private val ref: Ref.ObjectRef<Any?>
    private val downstream: FlowCollector<Any?>

    constructor(
        outer: DistinctFlowImpl<Any>,
        previous: Ref.ObjectRef<Any?>,
        downstream: FlowCollector<Any?>
    ) {
        kind = 0
        ref = previous
        this.downstream = downstream
    }

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val prev = ref.element
                // A value passes when it differs by equals from the last forwarded one, or when
                // the slot still holds og.a_2.b. For example, 3, 3, 4 forwards only 3 and then 4.
                if (prev === og.a_2.b || prev != value) {
                    ref.element = value
                    downstream.emit(value)
                }
            }
            else -> {
                try {
                    downstream.emit(value)
                } catch (e: Throwable) {
                    // The error is stored before it is rethrown, so whoever holds the failure ref
                    // can read it after the throw propagates.
                    ref.element = e
                    throw e
                }
            }
        }
    }

    constructor(downstream: FlowCollector<Any?>, failure: Ref.ObjectRef<Any?>) {
        kind = 1
        this.downstream = downstream
        ref = failure
    }
}
