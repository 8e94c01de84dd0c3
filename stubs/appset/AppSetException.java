// Stand-in for the app set ID client's storage failure.
package appset;

/**
 * Thrown when the app set ID or one of its times cannot be stored.
 */
public class AppSetException extends RuntimeException {
    public AppSetException(String message) {
        super(message);
    }
}
