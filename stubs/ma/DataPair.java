// Stand-in for the Play Billing client's QueryProductDetailsResult.
package ma;

/** Two results of a product details query: {@link #first} the products, {@link #second} the unfetched ones. */
public final class DataPair {
    public Object first;
    public Object second;

    /** An empty pair filled in afterwards (the product-details parameters of a purchase flow use it so). */
    public DataPair(int kind) {
    }

    public DataPair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
