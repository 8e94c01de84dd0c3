/*
 * Throws for failed null checks; l always throws, so a call to it ends its branch like a throw
 * statement.
 */
package a2;

/** Null checks of the reactive code. */
public final class h_2 {
    private h_2() {
    }

    /** Throws a NullPointerException with the message. */
    public static void l(String message) {
        throw new NullPointerException(message);
    }
}
