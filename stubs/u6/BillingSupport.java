// Stand-in for the Play Billing client's feature check (isFeatureSupported(PRODUCT_DETAILS)).
package u6;

import app.support2.PlayBillingClient;

/** Tells whether the client can query product details. */
public final class BillingSupport {
    private BillingSupport() {
    }

    /**
     * First: whether product details can be queried (only while connected); second: the response
     * code, 0 when supported, -1 (service disconnected) otherwise.
     */
    public static kf.ValuePair isProductDetailsSupported(PlayBillingClient client) {
        boolean connected = client.isConnected();
        // Any connected client counts as supported here, whereas Play Billing answers
        // FEATURE_NOT_SUPPORTED (-2) on Play Store versions without product details.
        return new kf.ValuePair(connected, connected ? 0 : -1);
    }
}
