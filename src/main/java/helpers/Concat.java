/*
 * Two static helpers: one hash step over a string, and one join of four string parts.
 */
package helpers;

/** The string-joining and hash steps of generated value-class methods. */
public final class Concat {
    private Concat() {
    }

    /** One step of a field-wise hash: (hash + value's hash) times multiplier. */
    public static int hashStep(int hash, String value, int multiplier) {
        // value must not be null, because hashCode is called on it. With hash 0, "a" (97) and
        // multiplier 31 the result is 3007.
        return (hash + value.hashCode()) * multiplier;
    }

    /** Appends the four parts to builder in order and returns its text. */
    public static String appendAll(StringBuilder builder, String first, String second, String third, String fourth) {
        // builder is changed in place, and anything already in it stays in front of the four
        // parts.
        builder.append(first).append(second).append(third).append(fourth);
        return builder.toString();
    }
}
