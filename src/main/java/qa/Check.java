/*
 * One static method that always throws IllegalArgumentException, so calls to it never return.
 */
package qa;

/** The failed-check helper under a descriptive name. */
public final class Check {

    private Check() {
    }

    /** Throws an IllegalArgumentException with the message (require failed). */
    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }
}
