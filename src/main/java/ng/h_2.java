package ng;

/**
 * A flow (the role of kotlinx.coroutines.flow.Flow), declared with an explicit of.c_2
 * continuation so the app's compiled state machines can call {@link #collect} directly (Kotlin
 * would see a plain Continuation parameter as a suspend function).
 */
public interface h_2 {
    /** Sends every value of the flow to the collector; may return the suspended marker. */
    Object collect(i_2 collector, of.c_2 continuation);
}
