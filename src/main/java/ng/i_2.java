/*
 * Declares two emit overloads: the abstract one that takes an of.c_2 continuation, and a default
 * FlowCollector one that bridges to it.
 */
package ng;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * A flow collector (the role of kotlinx.coroutines.flow.FlowCollector), declared with an explicit
 * of.c_2 continuation so the app's compiled state machines can call {@link #emit} directly.
 * It is also a real {@link FlowCollector}, so a real flow's collect can take it.
 */
public interface i_2 extends FlowCollector<Object> {
    /** Emits the value; returns the suspended marker when the collector suspends. */
    Object emit(Object value, of.c_2 continuation);

    /** The real collector's emit: hands the value to {@link #emit(Object, of.c_2)}. */
    @Override
    default Object emit(Object value, Continuation<? super Unit> continuation) {
        Object result = emit(value, qf.g_2.continuation(continuation));
        // A kf.p_2.a result is replaced by Unit.INSTANCE for kotlinx callers; any other result,
        // including a suspended marker, passes through unchanged.
        return result == kf.p_2.a ? Unit.INSTANCE : result;
    }
}
