// Stand-in for the billing library's product-details listener.
package billing;

import java.util.List;

/**
 * Receives the result of a product details query.
 */
public interface ProductListener {
    void onResult(BillingStatus status, List products);
}
