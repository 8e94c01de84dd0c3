// Stand-in for the Play Billing client's BillingClientImpl as the Java callers name it: no store is
// reachable, so the connection succeeds but no products or purchases are ever found.
package app.support2;

import android.content.Context;
import android.os.Handler;
import app.billing.BillingTaskHandler;
import app.core.PendingPurchasesOptions;
import java.util.Collections;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import ma.DataPair;
import n3.ProductDetailsListener;

/** Billing client of the main screen; see {@link n3.c_2} for the shared behaviour. */
public class PlayBillingClient extends n3.c_2 implements n3.BillingConnection {
    public final PendingPurchasesOptions options;
    public final Context context;
    public final BillingTaskHandler purchasesListener;
    public final BillingClientBuilder builder;
    /** In-app messages need the store, so they are not supported. */
    public final boolean supportsInAppMessages = false;
    public final String libraryVersion = "7.1.1";
    public final String wrapperVersion = null;
    private boolean connected;

    public PlayBillingClient(PendingPurchasesOptions options, Context context, BillingTaskHandler purchasesListener, BillingClientBuilder builder) {
        this.options = options;
        this.context = context;
        this.purchasesListener = purchasesListener;
        this.builder = builder;
    }

    public PlayBillingClient(PendingPurchasesOptions options, Context context, BillingClientBuilder builder) {
        this(options, context, null, builder);
    }

    /** Runs the call on the executor with a timeout; see {@link n3.c_2#g}. */
    public static Future executeAsync(Callable call, long timeoutMillis, Runnable onTimeout, Handler handler, ExecutorService executor) {
        return g(call, timeoutMillis, onTimeout, handler, executor);
    }

    public boolean isConnected() {
        return connected;
    }

    /** Ends the connection; the client is not connected afterwards. */
    public void endConnection() {
        connected = false;
    }

    public ExecutorService getExecutor() {
        return f();
    }

    /** Connects and tells the listener on the main thread that setup finished with OK. */
    public void connect(f9.BillingCallbacks listener) {
        connected = true;
        handler.post(() -> listener.onBillingSetupFinished(BillingResponses.defaultResponse));
    }

    /** No store is reachable, so a purchase flow can't be opened: answers "billing unavailable" (3). */
    @Override
    public BillingResponse launchBillingFlow(android.app.Activity activity, n3.BillingFlowConfig billingFlowParams) {
        return new BillingResponse(3, "Billing is unavailable.");
    }

    /** Answers a product details query with OK and no products. */
    public void queryProductDetails(Object query, Object listener) {
        DataPair noProducts = new DataPair(Collections.emptyList(), Collections.emptyList());
        handler.post(() -> {
            if (listener instanceof ProductDetailsListener) {
                ((ProductDetailsListener) listener).onProductDetailsResponse(BillingResponses.defaultResponse, noProducts);
            }
        });
    }
}
