package app.jalnetor;

import java.io.Serializable;
import java.util.ArrayList;

public final class OfferRequests implements Serializable {
    public final ArrayList requests = new ArrayList();

    /**
     * True when at least one entry is not a subscription; an empty list gives false.
     */
    public final boolean containsOneTimePurchase() {
        ArrayList requests = this.requests;
        if (requests == null || !requests.isEmpty()) {
            int size = requests.size();
            int index = 0;
            Object entry;
            do {
                if (index >= size) {
                    return false;
                }
                entry = requests.get(index);
                index++;
            } while (((OfferRequest)entry).isSubscription);
            return true;
        }
        return false;
    }

    /**
     * Returns an empty string rather than null when there are no requests.
     */
    public final String getProductIds() {
        ArrayList requests = this.requests;
        return !requests.isEmpty() ? ((OfferRequest)requests.get(0)).productId : "";
    }
}
