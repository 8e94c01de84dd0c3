/*
 * One helper that appends three parts to a caller's builder and returns its text.
 */
package text;

/**
 * Appends parts to a builder and returns the text.
 */
public final class StringHelper {
    private StringHelper() {
    }

    /** Appends the three parts in order and returns the builder's whole text. */
    public static String concat(StringBuilder builder, String first, String second, String third) {
        // The builder is changed in place, and earlier content stays: a builder holding "x" with
        // "a", "b", "c" returns "xabc".
        builder.append(first);
        builder.append(second);
        builder.append(third);
        return builder.toString();
    }
}
