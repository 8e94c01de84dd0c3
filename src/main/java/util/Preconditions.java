/*
 * Returns a value unchanged when it is non-null, else throws NullPointerException carrying the
 * message.
 */
package util;

/**
 * Argument checks.
 */
public final class Preconditions {

    private Preconditions() {
    }

    public static Object checkNotNull(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        // Returned as Object, so callers cast it back to their type.
        return value;
    }
}
