/*
 * Mutable holder of one purchase's store fields and of the tokens that come back from registering
 * it. Every field stays null or zero until it is set.
 */
package app.billing;

/**
 * One in-app purchase as the app stores it, plus the tokens that the subscription service returns
 * when the purchase is registered there.
 */
public final class IapPurchase {
    public String packageName;
    public String productId;
    public int purchaseState;
    public long purchaseTime;
    public String purchaseToken;
    public String orderId;
    public String obfuscatedAccountId;
    /** Access token of the service account the purchase was registered with. */
    public String accessToken;
    /** Token returned by the subscription service; sent with page requests and in the cookie. */
    public String plenigoToken;
    public String plenigoTokenDetail;

    @Override
    public String toString() {
        // Tokens, package name and account id are left out, so printing a purchase shows only
        // product, state, time and order.
        return "IapPurchase(productId=" + productId + ", purchaseState=" + purchaseState + ", purchaseTime=" + purchaseTime + ", orderId=" + orderId + ")";
    }
}
