/*
 * Groups static throwing helpers with a small value holder; l and o throw the same
 * IllegalStateException type, and n throws the argument one.
 */
package qa;

/**
 * Throw helpers shared by compiled Kotlin code (error(), require(), check()). The static methods
 * always throw. An instance only carries the kind it was made with.
 */
public final class e_2 {
    /** The kind this instance was made with. */
    public final int y;

    /** Builds an instance of the given kind. */
    public e_2(int kind) {
        // The kind is stored as given, with no range check.
        this.y = kind;
    }

    /** Throws an IllegalStateException with the message (error(message)). */
    public static void l(String message) {
        // The return type is void, yet the method never returns, so code after a call is never
        // reached at run time.
        throw new IllegalStateException(message);
    }

    /** Throws an IllegalArgumentException with the message (require failed). */
    public static void n(String message) {
        throw new IllegalArgumentException(message);
    }

    /** Throws an IllegalStateException with the message (check failed, error(message)). */
    public static void o(String message) {
        throw new IllegalStateException(message);
    }
}
