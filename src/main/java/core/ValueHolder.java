package core;

/**
 * A value computed on first use.
 */
public interface ValueHolder<T> {
    /** The value, computed on the first call. */
    T getValue();

    /** Whether the value has been computed. */
    boolean isInitialized();
}
