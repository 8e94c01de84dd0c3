/*
 * Holds the AutoLoadCallback it is built with as an immutable field and does nothing else.
 */
package setup;

import callbacks.AutoLoadCallback;

/**
 * Setup of the event transport: the container its transport factory comes from.
 */
public final class TransportSetup {
    public final AutoLoadCallback callback;

    public TransportSetup(AutoLoadCallback callback) {
        this.callback = callback;
    }
}
