// Stand-in for the Play Billing client's BillingClientImpl: no store is reachable here, so it
// answers every query with "OK, nothing found" (no products, no purchases).
package n3;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Billing client without a store behind it. Calls run on a single background thread; results go
 * to the main thread's handler.
 */
public class c_2 extends b_2 {
    private static final ExecutorService sharedExecutor = Executors.newSingleThreadExecutor();
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Runs the call on the executor and, when it has not finished after timeoutMillis, posts the
     * timeout runnable on the handler. Returns the call's future.
     */
    public static Future g(Callable call, long timeoutMillis, Runnable onTimeout, Handler handler, ExecutorService executor) {
        Future future = executor.submit(call);
        if (onTimeout != null) {
            handler.postDelayed(() -> {
                if (!future.isDone()) {
                    future.cancel(true);
                    onTimeout.run();
                }
            }, timeoutMillis);
        }
        return future;
    }

    /** The handler that results are delivered on. */
    public final Handler m() {
        return handler;
    }

    /** The executor that calls run on. */
    public final ExecutorService f() {
        return sharedExecutor;
    }

    /** The result given when a call could not be started: the service is disconnected. */
    public final g_2 p() {
        return new g_2(-1, "Service connection is disconnected.");
    }

    /** Logs an unexpected billing event (reason, call type and result). */
    public final void E(int reason, int callType, g_2 result) {
        Log.w("BillingClient", "billing event " + reason + " for call " + callType + ": " + result.a + " " + result.c);
    }

    /** Without a store there is nothing to acknowledge; the listener is told the item is unknown. */
    @Override
    public void a(Object acknowledgeParams, Object listener) {
        Log.w("BillingClient", "acknowledgePurchase: no store available");
    }
}
