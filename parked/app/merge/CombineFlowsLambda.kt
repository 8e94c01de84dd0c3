/*
 * Combines several flows into one: a coroutine is launched per flow, sharing a channel of
 * index-value pairs and a counter. The loop stores the latest value for each index and calls
 * combiner with a copy of all slots once every flow has delivered at least one value. The loop
 * ends only when receiveCatching yields no element, as it does once the channel is closed.
 */
package app.merge

import app.audio.playlist.DialogSupplier
import app.billing.UpdatePurchasesCoroutine
import app.combine.CombinedState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicInteger

class CombineFlowsLambda(
    val flows: Array<out Flow<Any?>>,
    val transform: DialogSupplier,
    val combiner: suspend (FlowCollector<Any?>, Array<CombinedState?>) -> Unit,
    val collector: FlowCollector<Any?>
) {
    suspend fun CoroutineScope.combineFlows() {
        val size = flows.size
        // With no flows nothing is launched and combiner is never called.
        if (size == 0) return

        val list = arrayOfNulls<Any>(size)
        // ABSENT marks a slot with no value yet, so only the first arrival for each index lowers
        // remaining.
        list.fill(ImageSize.ABSENT, 0, size)

        // number of flows that have not delivered a value yet
        var remaining = size

        val combinedFlow = Channel<IndexedValue<Any?>>(size)

        val counter = AtomicInteger(size)

        for (i in 0 until size) {
            launch(block = UpdatePurchasesCoroutine(flows, i, counter, combinedFlow, null))
        }

        // Holds the epoch in which each index last took a value; the Byte epoch wraps around after
        // 256 rounds.
        val by = ByteArray(size)
        var epoch: Byte = 0

        while (true) {
            epoch++
            var value = combinedFlow.receiveCatching().getOrNull() ?: break
            // drain pending updates, but take at most one per flow in each epoch
            while (true) {
                val index = value.index
                val previous = list[index]
                list[index] = value.value

                if (previous === ImageSize.ABSENT) {
                    remaining--
                }

                // A second value for the same index in one epoch has already replaced the slot, so
                // draining stops and combiner runs before more values are taken.
                if (by[index] == epoch) break
                by[index] = epoch
                value = combinedFlow.tryReceive().getOrNull() ?: break
            }
            // With two flows, the first value from flow 0 leaves remaining at 1 and nothing is
            // emitted; the first value from flow 1 brings it to 0 and combiner runs.
            if (remaining == 0) {
                // tArray is sized from transform.flows.size, which must be at least size for
                // copyInto to succeed.
                val tArray = arrayOfNulls<CombinedState>(transform.flows.size)
                (list as Array<CombinedState?>).copyInto(tArray)

                val args = tArray
                combiner(collector, args)
            }
        }
    }
}
