// Stand-in for the Play Billing client's BillingClientImpl: no store is reachable here. Its store
// holds no products and the account no purchases, so every query answers "OK, nothing found";
// only a test's own call (sell, own, payInNextFlow) puts a product or a purchase there.
package n3;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import com.android.billingclient.api.Purchase;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Billing client without a store behind it. Calls run on a single background thread; results go
 * to the main thread's handler.
 */
public class c_2 extends b_2 {
    private static final ExecutorService sharedExecutor = Executors.newSingleThreadExecutor();
    /** Products the store sells, purchases the account owns, and the purchase the next flow of a product ends with. */
    private static final List<ProductInfo> products = new ArrayList<>();
    private static final List<Purchase> owned = new ArrayList<>();
    private static final Map<String, Purchase> paidInFlow = new HashMap<>();
    public final Handler handler = new Handler(Looper.getMainLooper());

    /** A test's call: the store sells the product. */
    public static synchronized void sell(ProductInfo product) {
        products.add(product);
    }

    /** A test's call: the account owns the purchase. */
    public static synchronized void own(Purchase purchase) {
        owned.add(purchase);
    }

    /** A test's call: the next purchase flow of the purchase's product is paid and ends with it. */
    public static synchronized void payInNextFlow(Purchase purchase) {
        paidInFlow.put(purchase.getProducts().get(0), purchase);
    }

    /** The purchases the account owns, as the store now describes them. */
    public static synchronized List<Purchase> ownedPurchases() {
        return new ArrayList<>(owned);
    }

    /** Empties the store and the account. */
    public static synchronized void clearStore() {
        products.clear();
        owned.clear();
        paidInFlow.clear();
    }

    /** The sold product with this id and type ("subs" or "inapp"), or null. */
    public static synchronized ProductInfo product(String productId, String productType) {
        for (ProductInfo product : products) {
            if (product.productId.equals(productId) && product.productType.equals(productType)) {
                return product;
            }
        }
        return null;
    }

    /** The owned purchases of products of this type; a product the store doesn't sell counts as "subs". */
    public static synchronized List<Purchase> ownedOfType(String productType) {
        List<Purchase> found = new ArrayList<>();
        for (Purchase purchase : owned) {
            String productId = purchase.getProducts().get(0);
            String type = product(productId, "inapp") != null ? "inapp" : "subs";
            if (type.equals(productType)) {
                found.add(purchase);
            }
        }
        return found;
    }

    /** Whether the account owns a purchase of the product. */
    public static synchronized boolean owns(String productId) {
        for (Purchase purchase : owned) {
            if (purchase.getProducts().contains(productId)) {
                return true;
            }
        }
        return false;
    }

    /** The purchase a test paid for in the product's next flow, now owned, or null when unpaid. */
    public static synchronized Purchase takePaid(String productId) {
        Purchase paid = paidInFlow.remove(productId);
        if (paid != null) {
            owned.add(paid);
        }
        return paid;
    }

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

    /**
     * Acknowledges the owned purchase with the params' token (OK), or answers 8 (not owned); the
     * update helper that asked gets the result on the main thread.
     */
    @Override
    public void a(Object acknowledgeParams, Object listener) {
        // No connection or empty-token check is made here; Play Billing's client answers -1 when
        // disconnected and 5 (developer error) for an empty purchase token.
        String token = ((AcknowledgeParams) acknowledgeParams).purchaseToken;
        g_2 result = new g_2(8, "Item not owned.");
        synchronized (c_2.class) {
            for (int index = 0; index < owned.size(); index++) {
                Purchase purchase = owned.get(index);
                if (purchase.getPurchaseToken().equals(token)) {
                    try {
                        owned.set(index, new Purchase(new JSONObject(purchase.getOriginalJson()).put("acknowledged", true).toString(), purchase.getSignature()));
                        result = new g_2(0, "");
                    } catch (JSONException e) {
                        result = new g_2(6, e.toString());
                    }
                }
            }
        }
        g_2 answer = result;
        // Only an UpdatePurchasesHelper listener hears the result, and any other listener gets
        // nothing; Play Billing's client always calls the AcknowledgePurchaseResponseListener it
        // is given.
        if (listener instanceof app.billing.UpdatePurchasesHelper) {
            handler.post(() -> app.billing.UpdatePurchasesHelper.acknowledgePurchase(answer));
        }
    }
}
