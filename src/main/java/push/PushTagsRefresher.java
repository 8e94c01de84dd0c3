/*
 * Holds the timeout path of the push workers as one static call, with no state of its own between
 * calls.
 */
package push;

import app.push2.PushTagManager;

/**
 * Follow-up of the push workers (token refresh, tag refresh and tag registration) when one did not
 * finish in time.
 */
public final class PushTagsRefresher {
    private PushTagsRefresher() {
    }

    /**
     * Closes the push API connection, so that the next run does not reuse a half-finished one
     * (PushTagManager.closeConnection).
     */
    public static void onTimeout() {
        PushTagManager.INSTANCE.closeConnection();
    }
}
