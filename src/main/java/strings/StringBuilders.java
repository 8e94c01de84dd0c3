/*
 * Builds a StringBuilder from five strings in order, so that the caller can keep appending to it.
 */
package strings;

/** Starts string builders from several parts. */
public final class StringBuilders {
    private StringBuilders() {
    }

    /** A builder holding the five parts in order. */
    public static StringBuilder builder(String first, String second, String third, String fourth, String fifth) {
        // A null in the later parts is appended as the text null, but a null first part makes the
        // StringBuilder constructor throw NullPointerException.
        return new StringBuilder(first).append(second).append(third).append(fourth).append(fifth);
    }
}
