package ng;

/**
 * A flow collector (the role of kotlinx.coroutines.flow.FlowCollector), declared with an explicit
 * of.c_2 continuation so the app's compiled state machines can call {@link #emit} directly.
 */
public interface i_2 {
    /** Emits the value; returns the suspended marker when the collector suspends. */
    Object emit(Object value, of.c_2 continuation);
}
