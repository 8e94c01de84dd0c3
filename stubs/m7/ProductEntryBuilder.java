// Stand-in for the Play Billing client's QueryProductDetailsParams.Product.Builder.
package m7;

/** Builds one product entry of a details query: product id and product type ("subs" or "inapp"). */
public final class ProductEntryBuilder {
    public final int kind;
    public String productId;
    public String productType;

    public ProductEntryBuilder(int kind, boolean unused) {
        this.kind = kind;
    }

    /** The product entry: its id and type; both must be set. */
    public String[] build() {
        if (productId == null || productType == null) {
            throw new IllegalArgumentException("Product id and product type must be provided.");
        }
        return new String[] {productId, productType};
    }
}
