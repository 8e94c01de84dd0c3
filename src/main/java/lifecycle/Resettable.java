/*
 * Implementers put their state back as it was before first use when reset is called.
 */
package lifecycle;

/**
 * Something that can return to its initial state.
 */
public interface Resettable {
    void reset();
}
