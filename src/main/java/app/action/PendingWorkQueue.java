/*
 * Static shared flow of ActionEvents. dispatch emits an event into eventBus and returns
 * COROUTINE_SUSPENDED when the emit suspended, otherwise Unit. Collectors read the same events
 * through eventSender.
 */
package app.action;

import kotlin.Unit;

import app.flow.FlowCollectorAlias;
import app.flow.FlowKt;
import app.flow.ReadonlyFlow;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.Continuation;

public abstract class PendingWorkQueue {
    public static final FlowCollectorAlias eventBus;
    public static final ReadonlyFlow eventSender;

    static {
        FlowCollectorAlias flow = FlowKt.createSharedFlow();
        eventBus = flow;
        eventSender = new ReadonlyFlow(flow);
    }

    public static Object dispatch(ActionEvent data, Continuation cont) {
        Object ret = eventBus.emit(data, cont);
        return ret == CoroutineSingletons.COROUTINE_SUSPENDED ? ret : Unit.INSTANCE;
    }
}
