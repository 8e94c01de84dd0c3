/*
 * Shares one purchase list through a static field; both accessors lock the single instance.
 */
package app.billing;

import java.util.ArrayList;
import java.util.List;

public final class PurchaseListHolder {
    public static ArrayList purchases;
    public static final PurchaseListHolder instance = new PurchaseListHolder();

    public final synchronized List getPurchases() {
        return purchases;
    }

    public final synchronized boolean hasPurchases() {
        ArrayList current = purchases;
        // A null list counts as having no purchases, like an empty one.
        if (current != null) {
            return !current.isEmpty();
        } else {
            return false;
        }
    }
}
