// Stand-in for the Play Billing client's ProductDetailsResponseListener.
package n3;

import app.support2.BillingResponse;
import ma.DataPair;

/** Receives the result of a product details query: found products first, unfetched second. */
public interface ProductDetailsListener {
    void onProductDetailsResponse(BillingResponse billingResult, DataPair productDetailsResult);
}
