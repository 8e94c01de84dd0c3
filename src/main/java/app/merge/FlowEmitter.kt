/*
 * Sends each value into the shared channel tagged with this index, suspending while the buffer is
 * full, then yields to other coroutines.
 */
package app.merge

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.yield

class FlowEmitter(
    val actionFlow: Channel<IndexedValue<Any?>>,
    val index: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        actionFlow.send(IndexedValue(index, value))
        yield()
    }
}
