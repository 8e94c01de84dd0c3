/*
 * Every call throws, so code after a fail or failSafe call never runs; the two differ only in the
 * exception type.
 */
package assertions;

/**
 * Failed checks: fail throws IllegalArgumentException, failSafe IllegalStateException.
 */
public final class Check {
    private Check() {
    }

    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void failSafe(String message) {
        throw new IllegalStateException(message);
    }
}
