/*
 * Flow collector that forwards each constraints state, together with the work spec it was built
 * for, to the listener.
 */
package f3;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

/** Collects the constraints states of a work spec and hands each to the listener. */
public final class k implements FlowCollector<Object> {
    public final int kind;
    public final g_2 listener;
    public final Object workSpec;

    public k(int kind, g_2 listener, Object workSpec) {
        this.kind = kind;
        this.listener = listener;
        this.workSpec = workSpec;
    }

    @Override
    public Object emit(Object state, Continuation<? super kotlin.Unit> continuation) {
        // With a null listener, states are dropped silently. emit returns kotlin.Unit.INSTANCE at
        // once and never suspends, so collection never pauses here.
        if (listener != null) {
            listener.e(workSpec, state);
        }
        return kotlin.Unit.INSTANCE;
    }
}
