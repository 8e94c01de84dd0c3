/*
 * One helper that always throws IllegalStateException with the given message.
 */
package checks;

/**
 * State checks that fail with IllegalStateException.
 */
public final class StateChecks {
    private StateChecks() {
    }

    public static void fail(String message) {
        throw new IllegalStateException(message);
    }
}
