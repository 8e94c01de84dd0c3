/*
 * Keeps one shared flow in two forms: eventBus for emitting and eventSender, a ReadonlyFlow
 * wrapping the same instance.
 */
package app.action;

import app.flow.FlowCollectorAlias;
import app.flow.FlowKt;
import app.flow.ReadonlyFlow;

public abstract class ActionFlows {
    public static final FlowCollectorAlias eventBus;
    public static final ReadonlyFlow eventSender;

    static {
        FlowCollectorAlias flow = FlowKt.createSharedFlow();
        eventBus = flow;
        eventSender = new ReadonlyFlow(flow);
    }
}
