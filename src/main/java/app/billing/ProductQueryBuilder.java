/*
 * Turns a set of offer requests into one product query holding one entry per distinct productId,
 * typed "subs" for subscriptions and "inapp" otherwise.
 */
package app.billing;

import app.jalnetor.OfferRequest;
import app.jalnetor.OfferRequests;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

public final class ProductQueryBuilder {
    public static ee.d_2 buildProductQuery(OfferRequests iapOfferRequests) {
        iapOfferRequests.getClass();
        Set includedProductIds = new LinkedHashSet();
        ArrayList productQueries = new ArrayList();

        Iterator iterator = iapOfferRequests.requests.iterator();
        iterator.getClass();
        while (iterator.hasNext()) {
            Object next = iterator.next();
            next.getClass();
            OfferRequest request = (OfferRequest) next;
            String productId = request.productId;
            // LinkedHashSet keeps first-seen order and the first request wins: [A subs, B inapp, A
            // inapp] yields A as subs, then B as inapp.
            if (!includedProductIds.contains(productId)) {
                includedProductIds.add(productId);
                m7.c_2 builder = new m7.c_2(2, false);
                builder.z_3 = productId;
                builder.A = request.isSubscription ? "subs" : "inapp";
                productQueries.add(builder.j());
            }
        }

        f9.c_2 builder = new f9.c_2(20, false);
        builder.u(productQueries);
        // The query is returned only if the builder's z is set after u; otherwise the message goes
        // to qa.e_2.n and null is returned.
        if ((com.google.android.gms.internal.play_billing.r_2) builder.z != null) {
            return new ee.d_2(builder);
        }
        qa.e_2.n("Product list must be set to a non empty list.");
        return null;
    }
}
