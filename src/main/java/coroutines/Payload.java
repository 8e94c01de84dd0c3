package coroutines;

/** A value handed to a {@link CallbackTarget}. */
public interface Payload {
}
