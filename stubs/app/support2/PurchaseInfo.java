// Stand-in for the billing library's product details.
package app.support2;

import java.util.ArrayList;

/**
 * A product offered for purchase: its id and its subscription offers (null for one-time products).
 */
public class PurchaseInfo {
    public final String productId;
    public final ArrayList offerDetails;

    public PurchaseInfo(String productId, ArrayList offerDetails) {
        this.productId = productId;
        this.offerDetails = offerDetails;
    }
}
