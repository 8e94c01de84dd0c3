/*
 * Processes the queried purchases: each purchased one is sent to Plenigo, then stored as active or
 * queued for acknowledgement. handlePurchases runs in three stages, always in this order: it
 * registers every purchase, then replaces the shared PurchaseListHolder list and refreshes the
 * Plenigo cookie from the active purchases, and finally sends acknowledgement requests.
 * acknowledgePurchase logs the outcome of an acknowledgement and reports non-zero codes.
 */
package app.billing

import app.billing.AddPurchaseToPlenigoCall
import android.util.Log
import com.android.billingclient.api.Purchase
import com.google.android.gms.internal.ads.up0
import java.util.ArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.util4.toRecord

class UpdatePurchasesHelper {
    val scope = CoroutineScope(
        Dispatchers.Default
    )
    /**
     * The QueryPurchasesHelper is created on first access and shared by the update coroutines that
     * use this helper.
     */
    val queryHelper =
         lazy { QueryPurchasesHelper() }

    companion object {
        @JvmStatic
        suspend fun handlePurchases(
            helper: UpdatePurchasesHelper,
            billingClient: n3.b_2,
            purchases: ArrayList<Purchase?>
        ) {
            val purchasesThatNeedToBeSetActive: ArrayList<IapPurchase?> = ArrayList<IapPurchase?>()
            val purchasesThatNeedToBeAcknowledged: MutableList<IapPurchase?> =
                ArrayList<IapPurchase?>()

            for (purchase in purchases) {
                // A null entry in the list throws here and ends the whole loop.
                val purchaseState = purchase!!.b()
                if (purchaseState == 1) { // 1 for Billing#PURCHASED state
                    Log.d(
                        "In_App_Purchase_Logging",
                        "UpdatePurchasesHelper::handlePurchase - found purchased purchase: $purchase"
                    )

                    // The add call is awaited on Dispatchers.IO before the token is checked below,
                    // so each purchase is registered one after another.
                    val newPurchase: IapPurchase = purchase.toRecord()
                    val apiClient = android.support.v4.media.session.s_2()

                    withContext(Dispatchers.IO) {
                        (AddPurchaseToPlenigoCall(apiClient, null, newPurchase, null) as suspend CoroutineScope.() -> Any?).invoke(this)
                    }

                    // Only a non-empty Plenigo token after the add call counts as success;
                    // otherwise the purchase is neither set active nor acknowledged.
                    if (newPurchase.plenigoToken != null && newPurchase.plenigoToken!!.length != 0) {
                        Log.d(
                            "In_App_Purchase_Logging",
                            "UpdatePurchasesHelper::handlePurchase - Purchase successfully added to Plenigo: " + newPurchase.purchaseToken
                        )
                        purchasesThatNeedToBeSetActive.add(newPurchase)

                        //check if the purchase was already acknowledged
                        // if not, we add it to the list of purchases that need to be acknowledged
                        if (!purchase.c.optBoolean(
                                "acknowledged",
                                true
                            )
                        ) {
                            purchasesThatNeedToBeAcknowledged.add(newPurchase)
                        }
                    } else {
                        Log.e(
                            "In_App_Purchase_Logging",
                            "UpdatePurchasesHelper::handlePurchase - Adding purchase to Plenigo failed!"
                        )
                    }
                } else {
                    Log.d(
                        "In_App_Purchase_Logging",
                        "UpdatePurchasesHelper::handlePurchase - found purchase with state != PURCHASED: " + purchase.b()
                    )
                }
            }

            // Runs even when nothing succeeded, so the shared list is then replaced with an empty
            // one. Example: purchases in states 1, 1 and 2, where only the first gets a token and
            // is unacknowledged, leave one active purchase and one acknowledgement; the third is
            // only logged.
            synchronized(PurchaseListHolder.instance) { // store a shallow copy of the active purchases
                PurchaseListHolder.purchases =
                    ArrayList(
                        purchasesThatNeedToBeSetActive
                    )
            }

            // Tokens are loaded before the cookie is set, so the cookie uses this pass's active
            // purchases.
            PlenigoCookieManager.loadPurchaseTokens(purchasesThatNeedToBeSetActive)
            PlenigoCookieManager.setPlenigoCookie()

            for (purchase in purchasesThatNeedToBeAcknowledged) {
                // Each request carries only the purchase token and is sent with this helper as the
                // second argument.
                val addPurchaseToPlenigoCall = n3.AcknowledgeParams()
                addPurchaseToPlenigoCall.purchaseToken = purchase!!.purchaseToken
                billingClient.a(addPurchaseToPlenigoCall, helper)
            }
        }

        @JvmStatic
        fun acknowledgePurchase(billingResult: n3.g_2) {
            Log.d(
                "In_App_Purchase_Logging",
                "acknowledgePurchase result: " + billingResult.a + " | " + billingResult.c
            )

            if (billingResult.a != 0) {
                d9.c_2.a()
                    .b(("E/BillingExceptionLogger: Billing error code: " + billingResult.a))

                up0.r(
                    "Error acknowledging purchase",
                    d9.c_2.a(),
                    "In_App_Purchase_Logging",
                    "logBillingException"
                )

                Log.e(
                    "In_App_Purchase_Logging",
                    "A purchased purchase couldn't be acknowledged: " + billingResult.a + " , " + billingResult.c
                )
            }
        }
    }
}
