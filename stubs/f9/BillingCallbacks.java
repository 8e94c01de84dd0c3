// Stand-in for two Play Billing client helpers: the QueryProductDetailsParams builder (kind 20) and
// the connection state listener of a BillingTaskHandler (kind 8).
package f9;

import app.billing.BillingTaskHandler;
import app.support2.BillingResponse;
import java.util.ArrayList;
import java.util.List;

/**
 * Kind 20 collects the product list of a details query. Kind 8 listens to the billing connection:
 * once it is set up the handler's queued tasks run, and a lost connection lets the next task connect
 * again.
 */
public final class BillingCallbacks {
    public final int kind;
    public final BillingTaskHandler handler;
    public List productList;

    public BillingCallbacks(int kind, boolean unused) {
        this.kind = kind;
        this.handler = null;
    }

    public BillingCallbacks(BillingTaskHandler handler, int kind) {
        this.kind = kind;
        this.handler = handler;
    }

    /** Sets the products to query; an empty list leaves none set. */
    public void setProductList(List products) {
        // An empty or null list is quietly left unset here, while Play Billing's
        // QueryProductDetailsParams builder rejects an empty product list with
        // IllegalArgumentException.
        productList = products == null || products.isEmpty() ? null : new ArrayList(products);
    }

    /** Connection set up: marks the handler initialized and runs the tasks it queued. */
    public void onBillingSetupFinished(BillingResponse result) {
        ArrayList queued;
        synchronized (BillingTaskHandler.lock) {
            handler.initializationComplete = true;
            queued = new ArrayList(handler.pendingTasks);
            handler.pendingTasks.clear();
        }
        for (Object task : queued) {
            handler.handleBillingTask((app.billing.PlenigoTask) task);
        }
    }

    /** Connection lost: the next scheduled task connects again. */
    public void onBillingServiceDisconnected() {
        synchronized (BillingTaskHandler.lock) {
            handler.initializationComplete = false;
            handler.connectionStarted = false;
        }
    }
}
