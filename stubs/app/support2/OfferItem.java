// Stand-in for the billing library's pricing phase.
package app.support2;

/**
 * One pricing phase of an offer, with the token that identifies it.
 */
public class OfferItem {
    public final String offerToken;

    public OfferItem(String offerToken) {
        this.offerToken = offerToken;
    }
}
