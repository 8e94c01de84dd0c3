/*
 * Static helper for one step of a field-by-field hash.
 */
package hashing;

/** Hash helper. */
public final class HashUtil {
    private HashUtil() {
    }

    /** Adds the value's hash to hash (0 for null) and multiplies the sum by factor. */
    public static int addHash(int hash, Object value, int factor) {
        // For hash 1, value "a" (hash 97) and factor 31, the result is (1 + 97) * 31 = 3038.
        // Overflow wraps silently.
        return (hash + (value == null ? 0 : value.hashCode())) * factor;
    }
}
