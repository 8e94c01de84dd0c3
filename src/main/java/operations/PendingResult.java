/*
 * Holds a unique marker object for the in-progress state, compared by identity.
 */
package operations;

/**
 * Result of an operation run on a background executor. KEY is the in-progress state an operation
 * starts in.
 */
public class PendingResult {
    public static final Object KEY = new Object() {
        @Override
        public String toString() {
            // Gives the marker a readable name in logs and debugger output.
            return "IN_PROGRESS";
        }
    };
}
