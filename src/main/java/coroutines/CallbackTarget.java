package coroutines;

/** Receives a {@link Payload} when a posted task runs. */
public interface CallbackTarget {
    /** Handles the payload. */
    void handle(Payload payload);
}
