// Stand-in for the Play Billing client's QueryProductDetailsResult.
package ma;

/** Two results of a product details query: {@link #first} the products, {@link #second} the unfetched ones. */
public final class DataPair {
    public final Object first;
    public final Object second;

    public DataPair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
