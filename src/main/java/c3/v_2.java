/*
 * Builds the purchase helper for one lazy slot, chosen by kind, each time invoke runs.
 */
package c3;

import android.webkit.CookieManager;
import app.billing.BillingErrorHelper;
import app.billing.BillingFlowHelper;
import app.billing.PurchaseProcessor;
import app.billing.QueryPurchasesHelper;

/**
 * Creates one purchase helper for a lazy value of PurchaseLazyHolder: 12 the cookie store (the web
 * views' cookies), 13 the purchase processor (adds purchases and keeps the redirect URLs), 14 the
 * billing flow helper, 15 the purchase query helper, 16 the error dialog helper. These are the
 * types the holder's users cast each lazy value to.
 */
public final class v_2 implements yf.a_2 {
    public final int kind;

    public v_2(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 12:
                // CookieManager.getInstance returns the process-wide cookie manager, so kind 12
                // yields the same object on every call, unlike the other kinds.
                return CookieManager.getInstance();
            case 13:
                return new PurchaseProcessor();
            case 14:
                return new BillingFlowHelper();
            case 15:
                return new QueryPurchasesHelper();
            // Any kind outside 12 to 15, not only 16, gives a BillingErrorHelper.
            default:
                return new BillingErrorHelper();
        }
    }
}
