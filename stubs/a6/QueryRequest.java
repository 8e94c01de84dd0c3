// Stand-in for the Play Billing client's queryPurchases call: answers the purchases the account owns.
package a6;

import java.util.concurrent.Callable;

/** Purchases query of one product type; answers OK with the owned purchases of that type. */
public final class QueryRequest implements Callable<Object> {
    public final n3.c_2 client;
    public final n3.m_2 listener;
    public final String productType;

    public QueryRequest(n3.c_2 client, n3.m_2 listener, String productType) {
        this.client = client;
        this.listener = listener;
        this.productType = productType;
    }

    @Override
    public Object call() {
        n3.g_2 ok = new n3.g_2(0, "");
        java.util.List purchases = n3.c_2.ownedOfType(productType);
        client.m().post(() -> listener.j(ok, purchases));
        return null;
    }
}
