// Stand-in for the Play Billing client's QueryProductDetailsParams.Product.Builder.
package m7;

/** Builds one product entry of a details query: product id and product type ("subs" or "inapp"). */
public final class c_2 {
    public final int kind;
    public String z_3;
    public String A;

    public c_2(int kind, boolean unused) {
        this.kind = kind;
    }

    /** The product entry: its id and type; both must be set. */
    public String[] j() {
        if (z_3 == null || A == null) {
            throw new IllegalArgumentException("Product id and product type must be provided.");
        }
        return new String[] {z_3, A};
    }
}
