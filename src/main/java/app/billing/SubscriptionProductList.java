/*
 * Pairs four product ids with period codes, "p1m" for three and "p1w" for the test subscription,
 * through lf.t_2.B.
 */
package app.billing;

import kotlin.Pair;

public abstract class SubscriptionProductList {
    public static final Object subscriptionProducts = lf.t_2.B(
            new Pair("sp_iap_subscription_03", "p1m"),
            new Pair("sp_iap_subscription_pdf_2", "p1m"),
            new Pair("spiegel_no_ads_monthly", "p1m"),
            new Pair("spon_iap_test_subscription_01", "p1w")
    );
}
