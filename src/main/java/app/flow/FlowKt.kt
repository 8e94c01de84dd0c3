package app.flow

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * A mutable shared flow of events (kotlinx.coroutines' MutableSharedFlow, which does the work), as
 * [FlowKt.createSharedFlow] makes it.
 */
class FlowCollectorAlias internal constructor(flow: MutableSharedFlow<Any?>) : MutableSharedFlow<Any?> by flow

/** A read-only view of a shared flow (asSharedFlow): collectors see its events, none can emit. */
class ReadonlyFlow(flow: FlowCollectorAlias) : SharedFlow<Any?> by flow

/** Builders of the app's event flows. */
object FlowKt {
    /**
     * A shared flow without replay or buffer (MutableSharedFlow()): emit waits until the collectors
     * that are active at that moment have taken the event; with none it returns at once.
     */
    @JvmStatic
    fun createSharedFlow(): FlowCollectorAlias = FlowCollectorAlias(MutableSharedFlow())
}
