// Stand-in for the Play Billing client's BillingClientImpl as the Java callers name it: no store is
// reachable, so the connection succeeds but no products or purchases are found unless a test's
// own call put them in the stand-in's store (see n3.c_2).
package app.support2;

import android.content.Context;
import android.os.Handler;
import app.billing.BillingTaskHandler;
import app.core.PendingPurchasesOptions;
import app.support.ProductDetailsQuery;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.play_billing.r_2;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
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
        // No service is bound and setup never fails here, whereas the Play Billing client binds
        // the Play Store billing service and can report an error code.
        connected = true;
        handler.post(() -> listener.onBillingSetupFinished(BillingResponses.defaultResponse));
    }

    /**
     * Opens the purchase "screen" for the flow's product: a product the account owns ends with 7
     * (already owned) and one a test paid for with its purchase, both told to the purchases
     * listener; otherwise no one pays, and the answer is "billing unavailable" (3).
     */
    @Override
    public BillingResponse launchBillingFlow(android.app.Activity activity, n3.BillingFlowConfig billingFlowParams) {
        // Only the first product of the flow is read and the activity is never used; Play Billing
        // opens the store's purchase screen from that activity.
        String productId = ((n3.ProductParams) billingFlowParams.productParamsList.get(0)).productDetails.productId;
        if (owns(productId)) {
            handler.post(() -> purchasesListener.onPurchasesUpdated(new BillingResponse(7, "Item already owned."), null));
            return BillingResponses.defaultResponse;
        }
        Purchase paid = takePaid(productId);
        if (paid == null) {
            return new BillingResponse(3, "Billing is unavailable.");
        }
        handler.post(() -> purchasesListener.onPurchasesUpdated(BillingResponses.defaultResponse, Collections.singletonList(paid)));
        return BillingResponses.defaultResponse;
    }

    /**
     * Answers a product details query with OK, the asked products that the store sells, and the
     * ids of the others as unfetched.
     */
    public void queryProductDetails(Object query, Object listener) {
        List asked = query instanceof ProductDetailsQuery
                ? ((ProductDetailsQuery) query).productList
                : ((r_2) ((f9.c_2) ((ee.d_2) query).builder).z).items;
        List found = new ArrayList();
        List unfetched = new ArrayList();
        for (Object entry : asked) {
            String[] idAndType = (String[]) entry;
            n3.ProductInfo product = product(idAndType[0], idAndType[1]);
            if (product != null) {
                found.add(product);
            } else {
                unfetched.add(idAndType[0]);
            }
        }
        DataPair result = new DataPair(found, unfetched);
        handler.post(() -> {
            // A listener of any other type is never told the result.
            if (listener instanceof ProductDetailsListener) {
                ((ProductDetailsListener) listener).onProductDetailsResponse(BillingResponses.defaultResponse, result);
            }
        });
    }
}
