/*
 * Restores purchases by querying subscriptions and then one-time purchases in sequence, each
 * through QueryPurchasesHelper. A non-zero response code for either query is logged and reported,
 * but both queries always run and neither error stops the flow. The purchases that did arrive are
 * merged into one list and passed to the updater together with the activity.
 */
package app.billing

import android.app.Activity
import com.android.billingclient.api.Purchase
import com.google.android.gms.internal.ads.up0
import java.util.ArrayList

class RestorePurchasesCoroutine(  // Queries subscriptions and one-time purchases and hands all of them to the updater
    private val queryHelper: QueryPurchasesHelper,
    private val billingClient: n3.b_2,
    private val updater: PurchaseProcessor,
    private val activity: Activity
) {
    suspend operator fun invoke() {
        // First query subscriptions
        val subsResponse: Pair<Int, List<Purchase>?> =
            queryHelper.queryPurchasesByType(billingClient, true)
        val subsPurchases = subsResponse.second
        val subsResult = subsResponse.first

        // Then query one-time purchases
        val inapResponse: Pair<Int, List<Purchase>?> =
            queryHelper.queryPurchasesByType(billingClient, false)
        val inapPurchases = inapResponse.second
        val inapResult = inapResponse.first

        // A failed query still leaves its list in play; a null list is skipped when the lists are
        // merged below.
        if (subsResult != 0) {
            d9.c_2.a().b("E/BillingExceptionLogger: Billing error code: " + subsResult)
            up0.r(
                "Error querying subscriptions for recovery",
                d9.c_2.a(),
                "In_App_Purchase_Logging",
                "logBillingException"
            )
        }
        if (inapResult != 0) {
            d9.c_2.a().b("E/BillingExceptionLogger: Billing error code: " + inapResult)
            up0.r(
                "Error querying one-time purchases for recovery",
                d9.c_2.a(),
                "In_App_Purchase_Logging",
                "logBillingException"
            )
        }

        // Combine results
        val allPurchases: MutableList<Purchase?> =
            ArrayList<Purchase?>()
        // Subscriptions come first in the merged list; if both lists are null, the updater
        // receives an empty list.
        if (subsPurchases != null) {
            allPurchases.addAll(subsPurchases)
        }
        if (inapPurchases != null) {
            allPurchases.addAll(inapPurchases)
        }

        updater.processPurchases(
            activity = this@RestorePurchasesCoroutine.activity,
            purchases =  ArrayList(allPurchases)
        )
    }
}
