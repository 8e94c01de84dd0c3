/*
 * Wraps an upstream flow in one of two collection behaviours, chosen by which constructor was
 * used. A three-argument handler is run on the collector with any error caught from the upstream.
 * A two-argument handler is given to a FilteringCollector that the upstream emits into.
 */
package app.flow

import app.datastore2.FilteringCollector

class Flow2 : Flow<Any?> {

    val caseIndex: Int
    val source: Flow<Any?>
    val handler: Any?

    constructor(source: Flow<Any?>, handler: Function2<*, *, *>) {
        caseIndex = 1
        this.source = source
        this.handler = handler
    }

    constructor(source: Flow<Any?>, handler: Function3<*, *, *, *>) {
        caseIndex = 0
        this.source = source
        this.handler = handler
    }

    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (caseIndex) {
            0 -> {
                val error = catchUpstreamFailure(source, collector)
                if (error != null) {
                    @Suppress("UNCHECKED_CAST")
                    (handler as suspend FlowCollector<Any?>.(Throwable) -> Unit)(collector, error)
                }
            }
            else -> {
                val filter = FilteringCollector(
                    source = collector,
                    function = handler as Function2<*, *, *>
                )
                source.collect(filter)
            }
        }
    }

}
