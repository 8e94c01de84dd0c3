/*
 * Non-instantiable holder of h, which adapts an i_2 collector into a FlowCollector lambda and
 * passes it, with the channel, to kotlinx's FlowKt.emitAll.
 */
package ng;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.channels.ReceiveChannel;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.FlowKt;

/** Flow helpers. */
public final class i0_2 {

    private i0_2() {
    }

    /**
     * emitAll: emits every element the channel receives to the collector until the channel is
     * closed; the channel is consumed (cancelled when the collector fails). Uses kotlinx's
     * emitAll, with the collector seen as a real FlowCollector.
     */
    public static Object h(i_2 collector, ReceiveChannel channel, boolean consume, Continuation continuation) {
        // Each emit converts the kotlinx continuation through qf.g_2.continuation, so the
        // collector's of.c_2 overload of emit is the one called.
        FlowCollector<Object> target = (value, emitContinuation) -> collector.emit(value, qf.g_2.continuation(emitContinuation));
        return FlowKt.emitAll(target, channel, continuation);
    }
}
