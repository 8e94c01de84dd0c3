/*
 * Joins two strings with plain Java concatenation.
 */
package joins;

/** String joining helper. */
public final class Joiner {
    private Joiner() {
    }

    /** The two parts joined in order. */
    public static String join(String first, String second) {
        // A null part becomes the text "null", so join("a", null) gives "anull".
        return first + second;
    }
}
