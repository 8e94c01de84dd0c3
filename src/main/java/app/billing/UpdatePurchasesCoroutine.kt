/*
 * Checks the current purchases by querying subscriptions, then one-time purchases, through the
 * helper's lazily created QueryPurchasesHelper. Non-zero response codes are logged and reported
 * without stopping the flow. The merged list is then passed to
 * UpdatePurchasesHelper.handlePurchases. The subscription result is kept in fields between the
 * steps, and the list field is cleared before the hand-off.
 */
package app.billing

import com.android.billingclient.api.Purchase
import com.google.android.gms.internal.ads.up0
import java.util.ArrayList

class UpdatePurchasesCoroutine private constructor(
    // Coroutine for the combined subscriptions and one-time purchases check
    private val billingClient: n3.b_2,
    private val helper: UpdatePurchasesHelper
) {
    private var result: Int = 0
    private var purchaseList: List<Purchase>? = null


     /**
      * Takes the helper first and the client second, the reverse of the private constructor's
      * order.
      */
     constructor( helper: UpdatePurchasesHelper ,billingClient: n3.b_2) : this(
        billingClient,
        helper
     )

     suspend operator fun invoke() {
        // The first read of queryHelper.value creates the shared QueryPurchasesHelper, and later
        // reads reuse it.
        val subsResponse: Pair<Int, List<Purchase>?> =  helper.queryHelper.value.queryPurchasesByType(billingClient, true)
        purchaseList = subsResponse.second
        result = subsResponse.first

        val inAppResponse: Pair<Int, List<Purchase>?> = helper.queryHelper.value.queryPurchasesByType(billingClient, false)
        val allDeliveredInAppPurchases = inAppResponse.second

        val errorCode = inAppResponse.first

        if (result != 0) {
            d9.c_2.a()
                .b(("E/BillingExceptionLogger: Billing error code: " + result))

            up0.r(
                "Error querying subscriptions for update",
                d9.c_2.a(),
                "In_App_Purchase_Logging",
                "logBillingException"
            )
        }
        if (errorCode != 0) {
            d9.c_2.a()
                .b(("E/BillingExceptionLogger: Billing error code: " + errorCode))

            up0.r(
                "Error querying one-time purchases for update",
                d9.c_2.a(),
                "In_App_Purchase_Logging",
                "logBillingException"
            )
        }

        // Combine results
        val allPurchases: MutableList<Purchase?> = ArrayList<Purchase?>()
        if (purchaseList != null) {
            allPurchases.addAll(purchaseList!!)
        }
        if (allDeliveredInAppPurchases != null) {
            allPurchases.addAll(allDeliveredInAppPurchases)
        }

        // Clears the stored list so the instance keeps no reference to it after the hand-off.
        purchaseList = null
        UpdatePurchasesHelper.handlePurchases(helper, billingClient, ArrayList(allPurchases))
    }
}
