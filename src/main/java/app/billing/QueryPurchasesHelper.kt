/*
 * Wraps the callback-based Play Billing purchase query in a suspending call and runs the restore
 * flow with error reporting. queryPurchasesByType builds a listener that resumes the waiting
 * coroutine, then submits a QueryRequest together with a TimeoutListener. queryPurchasesSafely
 * runs RestorePurchasesCoroutine on Dispatchers.IO and turns any exception into a logged, reported
 * BillingException instead of rethrowing it.
 */
package app.billing

import a6.QueryRequest
import android.util.Log
import com.android.billingclient.api.Purchase
import de.tordevo.android.app.spon.activities.MainContentActivity
import de.tordevo.android.app.spon.billing.logging.BillingException
import j7.TimeoutListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class QueryPurchasesHelper {
    /**
     * Returns the billing result's a code with the purchase list, which may be null; callers treat
     * a code of 0 as success.
     */
    suspend fun queryPurchasesByType(
        billingClient: n3.b_2, isSubscription: Boolean
    ): Pair<Int, List<Purchase>?> {
        val (billingResult, purchases) =
            suspendCancellableCoroutine<Pair<n3.g_2, List<Purchase>?>> { continuation ->
                val productType = if (isSubscription) "subs" else "inapp"

                val listener = n3.m_2 { billingResult, purchases ->

                    if (continuation.isActive) {
                        continuation.resume(Pair(billingResult, purchases as List<Purchase>?))
                    }
                }

                val client = billingClient as n3.c_2
                val future = n3.c_2.g(
                    QueryRequest(client, listener, productType),  // Command
                    30000L,  // Timeout value
                    TimeoutListener(
                        12,
                        client,
                        listener,
                        false
                    ),  // TimeoutHandler
                    client.m(),
                    client.f()
                )
                // With no future, the client's error result is handed straight to the listener so
                // the suspended caller still resumes.
                if (future == null) {
                    val errorResult: n3.g_2 = client.p()
                    client.E(  // Log this unexpected case
                        25,
                        9,
                        errorResult
                    )
                    listener.j(errorResult, com.google.android.gms.internal.play_billing.w_2.C)
                }
            }
        return Pair(billingResult.a, purchases)
    }

    suspend fun queryPurchasesSafely(
        activity: MainContentActivity,
        billingClient: n3.b_2,
        updater: PurchaseProcessor
    ) {
        try {
            withContext(Dispatchers.IO) {
                RestorePurchasesCoroutine(
                    this@QueryPurchasesHelper,
                    billingClient,
                    updater,
                    activity
                ).invoke()
            }
        } catch (e: Exception) {
            // Keep the reported message at most 100 characters long
            var message = "Exception caught in billing coroutine: $e"
            // Example: a 150-character message keeps its first 100 characters, while a
            // 40-character one is kept whole.
            if (!text.TextChecks.isEmpty(message)) {
                val length = message.length
                message = message.substring(0, if (length > 100) 100 else length)
            }
            d9.c_2.a().c(
                BillingException(message)
            )
            Log.e("In_App_Purchase_Logging", "Exception caught in QueryPurchasesHelper coroutine: $e")
        }
    }
}
