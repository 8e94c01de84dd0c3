/*
 * Offers one static join of two Strings. A null part becomes "null" through string concatenation.
 */
package text;

/** String joining helper. */
public final class SpannableBuilder {
    private SpannableBuilder() {
    }

    /** The two parts joined in order. */
    public static String concat(String first, String second) {
        return first + second;
    }
}
