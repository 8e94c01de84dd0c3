// Stand-in for the billing library's pricing phases of an offer.
package pricing;

import java.util.ArrayList;

/**
 * The pricing phases of one offer (app.support2.OfferItem entries).
 */
public class OfferGroup {
    public final ArrayList items;

    public OfferGroup(ArrayList items) {
        this.items = items;
    }
}
