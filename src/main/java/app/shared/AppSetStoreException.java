/*
 * Unchecked, so methods can throw it without declaring it; it carries only a message.
 */
package app.shared;

/**
 * Thrown when the app set id storage could not be written.
 */
public class AppSetStoreException extends RuntimeException {

    public AppSetStoreException(String message) {
        super(message);
    }
}
