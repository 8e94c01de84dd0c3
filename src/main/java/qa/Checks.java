/*
 * A static helper that always throws IllegalArgumentException with the given message and never
 * returns normally.
 */
package qa;

/** The failed-require helper under a descriptive name. */
public final class Checks {

    private Checks() {
    }

    /** Throws an IllegalArgumentException with the message. */
    public static void throwIllegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }
}
