/*
 * One helper that appends two strings to a caller's builder and returns the result.
 */
package text;

/**
 * Finishes text built in a StringBuilder.
 */
public final class StringConcat {
    private StringConcat() {
    }

    /** Appends value and suffix and returns the builder's text. */
    public static String finish(StringBuilder builder, String value, String suffix) {
        // The builder keeps both appends, and the result includes whatever it already held.
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }
}
