/*
 * Fails with IllegalArgumentException built from the message and then the label; a null message
 * throws NullPointerException instead.
 */
package errors;

/**
 * Reports a broken state of a view by throwing, with the view's description appended.
 */
public final class ErrorReporter {

    private ErrorReporter() {
    }

    public static void reportWithLabel(CharSequence message, Object label) {
        throw new IllegalArgumentException(message.toString() + label);
    }
}
