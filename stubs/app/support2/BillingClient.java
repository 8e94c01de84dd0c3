// Stand-in for the billing library's client (setup listener, update broadcasts, result log).
package app.support2;

import android.util.Log;

import billing.BillingStatus;

/**
 * Billing client as seen by its background tasks: the listener told when setup finishes, the
 * holder of the purchases-updated listener, and the record of failed operations.
 */
public class BillingClient {
    /** Told when the connection setup finishes. */
    public SetupListener setupListener;

    /** Holds the listener that receives purchase updates (null when none is set). */
    public final BroadcastManager broadcastManager = new BroadcastManager();

    /** The last recorded result. */
    public BillingStatus lastResult;

    /**
     * Records the result of an operation; reason and operation are the numeric codes of what
     * failed and which call it was.
     */
    public void recordResult(int reason, int operation, BillingStatus status) {
        lastResult = status;
        Log.d("BillingClient", "operation " + operation + " ended with reason " + reason + ": " + status);
    }

    /** Receives the outcome of the connection setup. */
    public interface SetupListener {
        void onSetupFinished(BillingStatus status);
    }

    /** Holds the purchases-updated listener. */
    public static final class BroadcastManager {
        public Object target;
    }
}
