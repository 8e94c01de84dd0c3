/*
 * Checked exception that carries only a message; this constructor attaches no cause.
 */
package de.tordevo.android.app.spon.billing.logging;

/**
 * A billing failure reported to the crash reporter; the message says what went wrong.
 */
public final class BillingException extends Exception {
    public BillingException(String message) {
        super(message);
    }
}
