/*
 * Runs a callback-style producer block through ChannelFlowBuilder and then requires that the block
 * ended with its send channel closed. create keeps the same block when the context, capacity or
 * overflow setting changes.
 */
package app.flow

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.ProducerScope

internal class CallbackFlowBuilder<T>(
    private val block: suspend ProducerScope<T>.() -> Unit,
    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: BufferOverflow
) : ChannelFlowBuilder<T>(block, context, capacity, onBufferOverflow) {

    override suspend fun collectTo(scope: ProducerScope<T>) {
        super.collectTo(scope)
        // A channel still open here means the block returned without waiting for close, so error
        // throws an IllegalStateException.
        if (!scope.isClosedForSend) {
            error("'awaitClose { yourCallbackOrListener.cancel() }' should be used in the end of callbackFlow block.\nOtherwise, a callback/listener may leak in case of external cancellation.\nSee callbackFlow API documentation for the details.")
        }
    }

    override fun create(context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow) =
        CallbackFlowBuilder(block, context, capacity, onBufferOverflow)
}
