/*
 * Purchase-list callback that looks for a purchase to replace, then launches the billing flow for
 * productDetails. A non-zero result code is logged but does not stop the search. For each id in
 * productIdsToUpgradeFrom, in order, it takes the first purchase whose first product equals that
 * id and whose b() returns 1. When such a purchase is found, its token is set on the shared
 * FlowConfigBuilder as an UpdateConfig in mode 1. The builder is then built and passed to
 * BillingFlowHelper.launchBillingFlow, unless a Check.fail path returns first.
 */
package app.billing;

import android.text.TextUtils;
import android.util.Log;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.ads.up0;

import be.UpdateConfig;
import app.container.CrashlyticsLogger;
import de.tordevo.android.app.spon.activities.MainContentActivity;
import m7.FlowConfigBuilder;
import m9.UpdateConfigBuilder;
import n3.BillingConnection;
import n3.BillingFlowConfig;
import n3.g_2;
import n3.ProductInfo;
import n3.m_2;
import qa.Check;
import zf.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class UpgradePurchasesListener implements m_2 {
    public final BillingFlowHelper billingFlowHelper;
    public final ArrayList productIdsToUpgradeFrom;
    public final FlowConfigBuilder flowParamsBuilder;
    public final MainContentActivity activity;
    public final BillingConnection billingClient;
    public final ProductInfo productDetails;

    public UpgradePurchasesListener(BillingFlowHelper billingFlowHelper, ArrayList productIdsToUpgradeFrom, FlowConfigBuilder flowParamsBuilder, MainContentActivity activity, BillingConnection billingClient, ProductInfo productDetails) {
        this.billingFlowHelper = billingFlowHelper;
        this.productIdsToUpgradeFrom = productIdsToUpgradeFrom;
        this.flowParamsBuilder = flowParamsBuilder;
        this.activity = activity;
        this.billingClient = billingClient;
        this.productDetails = productDetails;
    }

    @Override
    public final void j(g_2 billingResult, List list) {
        billingResult.getClass();
        list.getClass();
        // The code is only logged: the list is still scanned and the flow is still launched
        // afterwards.
        if (billingResult.a != 0) {
            int responseCode = billingResult.a;
            CrashlyticsLogger logger = CrashlyticsLogger.getInstance();
            logger.log("E/BillingExceptionLogger: Billing error code: " + responseCode);
            up0.r("Error querying subscriptions for upgrade/downgrade", CrashlyticsLogger.getInstance(), "In_App_Purchase_Logging", "logBillingException");
        }
        // Priority follows the order of the ids, not of the purchases. For example, ids [A, B]
        // with purchases [B, A] picks the A purchase.
        Iterator it = this.productIdsToUpgradeFrom.iterator();
        it.getClass();
        boolean hasOldToken = false;
        Purchase purchase;
        // Find the first purchased subscription whose first product matches one of the upgradable ids
        loop0:
        while (true) {
            if (!it.hasNext()) {
                // purchase stays null when no id matches; the builder is then launched with
                // whatever subscription update it already held.
                purchase = null;
                break;
            }
            Object next = it.next();
            next.getClass();
            String productId = (String) next;
            Iterator purchases = list.iterator();
            do {
                if (!purchases.hasNext()) {
                    // No purchase matched this id, so the search moves on to the next id.
                    continue loop0;
                }
                // Purchases with no products are skipped before get(0) is read, and only the first
                // product of each purchase is compared.
                purchase = (Purchase) purchases.next();
            } while (purchase.getProducts().isEmpty() || !StringUtils.areEqual(purchase.getProducts().get(0), productId) || purchase.b() != 1);
            break;
        }
        FlowConfigBuilder builder = this.flowParamsBuilder;
        if (purchase != null) {
            Log.d("In_App_Purchase_Logging", "found owned upgradable/downgradable subscription. Adding to purchase flow: " + purchase.getPurchaseToken());
            String purchaseToken = purchase.getPurchaseToken();
            // TextUtils.isEmpty(null) is true, so the second operand is always false and
            // hasOldToken comes down to a non-empty purchase token.
            if (!TextUtils.isEmpty(purchaseToken) || !TextUtils.isEmpty(null)) {
                hasOldToken = true;
            }
            // noExternalId is always true, so the first check below cannot fail. An empty token
            // reaches the second check and returns without launching.
            boolean noExternalId = TextUtils.isEmpty(null);
            if (hasOldToken && !noExternalId) {
                Check.fail("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
                return;
            }
            if (!hasOldToken && noExternalId) {
                Check.fail("Old SKU purchase information(token/id) or original external transaction id must be provided.");
                return;
            }
            // UpdateConfigBuilder only stages the token and mode 1, which are copied into a new
            // UpdateConfig that replaces the builder's subscriptionUpdate.
            UpdateConfigBuilder updateBuilder = new UpdateConfigBuilder();
            updateBuilder.purchaseToken = purchaseToken;
            updateBuilder.mode = 1;
            UpdateConfig updateConfig = new UpdateConfig(1);
            updateConfig.purchaseToken = updateBuilder.purchaseToken;
            updateConfig.mode = updateBuilder.mode;
            builder.subscriptionUpdate = updateConfig;
        }
        // Built after the optional update, so the parameters include the replacement token when
        // one was found.
        BillingFlowConfig billingFlowParams = builder.build();
        // The launched product id comes from productDetails, not from the matched purchase; a null
        // id throws NullPointerException before the launch.
        String productId = this.productDetails.productId;
        productId.getClass();
        this.billingFlowHelper.launchBillingFlow(this.activity, this.billingClient, billingFlowParams, productId);
    }
}
