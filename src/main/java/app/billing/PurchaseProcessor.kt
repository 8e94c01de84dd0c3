/*
 * Turns billing-library purchases into records, registers them through the add-purchase call, and
 * stores the registered ones in a shared purchase list and a cookie token list. It then zeroes the
 * billing update timestamp and redirects. processPurchase handles one purchase and appends it.
 * processPurchases handles a list and replaces the stored list. Both run the registration on
 * Dispatchers.IO and treat an empty plenigoToken afterwards as failure. performUrlRedirect
 * consumes the stored URL for its mode and clears both URLs.
 */
package app.billing

import android.app.Activity
import android.content.Intent
import android.util.Log
import app.audio.handler.BaseAudioService
import c3.v_2
import app.container.CrashlyticsLogger
import app.container.AppContainer
import app.datastore.PreferenceKeys
import app.devsettings.DelayedUiTask
import app.devsettings.MainContentTaskRunnable
import purchases.PurchaseHost as PurchaseScreen
import purchases.BillingHost as RefreshScreen
import app.util4.toRecord
import com.android.billingclient.api.Purchase
import component.TaskRunner
import de.tordevo.android.app.spon.activities.MainContentActivity
import de.tordevo.android.app.spon.audio.AppAudioService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Timer

class PurchaseProcessor {

    /**
     * Built on first use from v_2(16) and cast to BillingErrorHelper only when an error dialog
     * must be shown.
     */
    private val failureHandlerLazy = lazy(v_2(16))
    /**
     * Redirect targets read by performUrlRedirect: purchaseRedirect for the single-purchase path,
     * refreshRedirect for the list path; both are cleared after any redirect attempt.
     */
    var purchaseRedirect: redirect.RedirectUrl? = null
    var refreshRedirect: redirect.RedirectUrl? = null

    suspend fun processPurchase(activity: MainContentActivity, purchase: Purchase) {
        // Any state other than PURCHASED is only logged; nothing is registered, stored or
        // redirected.
        if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) {
            Log.d(
                "In_App_Purchase_Logging",
                "PurchaseProcessor::processPurchase - found purchase with state != PURCHASED: ${purchase.purchaseState}"
            )
        } else {
            val iapPurchase = purchase.toRecord()

            // Adds the purchase to Plenigo off the main thread
            val addPurchaseCall = AddPurchaseToPlenigoCall(
                android.support.v4.media.session.s_2(),
                null,
                iapPurchase,
                null
            )
            // The token is read from iapPurchase only after this returns, so success is judged by
            // what the record holds once the IO work is done.
            withContext(Dispatchers.IO, addPurchaseCall as suspend CoroutineScope.() -> Any?)

            val purchaseToken = iapPurchase.plenigoToken

            // A null and an empty token both count as length 0 and lead to the error dialog with
            // no redirect.
            if ((purchaseToken?.length ?: 0) == 0) {
                val failureHandler = failureHandlerLazy.value as BillingErrorHelper
                BillingErrorHelper.showErrorDialogWithDefaults(failureHandler, activity, 6)
                Log.e(
                    "In_App_Purchase_Logging" ,
                    "PurchaseProcessor::processPurchase - Adding purchase to Plenigo failed!"
                )
            } else {
                Log.d(
                    "In_App_Purchase_Logging",
                    "PurchaseProcessor::processPurchase - Purchase successfully added to Plenigo: ${iapPurchase.purchaseToken}"
                )
                // Both processing methods lock the same holder instance, so this append and the
                // list replacement in processPurchases do not interleave; the list is created on
                // the first add.
                synchronized(PurchaseListHolder.instance) {
                    if (PurchaseListHolder.purchases == null) {
                        PurchaseListHolder.purchases = ArrayList<IapPurchase?>()
                    }

                    PurchaseListHolder.purchases!!.add(iapPurchase)
                }

                val tokenList = PlenigoCookieManager.purchaseTokens
                val token = iapPurchase.plenigoToken
                // The length check above has already rejected a null token on this path.
                tokenList.add(token!!)
                PlenigoCookieManager.setPlenigoCookie()
                AppContainer.getInstance().dataStoreManager.putLong(
                    PreferenceKeys.updateBillingTimestamp,
                    0L,
                    activity
                )
                // false selects purchaseRedirect.
                performUrlRedirect(activity, false)
            }
        }
    }

    suspend fun processPurchases(activity: Activity, purchases: ArrayList<Purchase?>) {
        val purchaseRecords = ArrayList<IapPurchase>()

        val purchaseIterator = purchases.iterator()
        while (purchaseIterator.hasNext()) {
            val purchase = purchaseIterator.next()
            // A null entry makes !! throw, ending the whole run.
            if (purchase!!.purchaseState == Purchase.PurchaseState.PURCHASED) {
                Log.d(
                    "In_App_Purchase_Logging",
                    "PurchaseProcessor::processPurchases - found purchased purchase: $purchase"
                )
                val iapPurchase = purchase.toRecord()

                // Adds the purchase to Plenigo off the main thread
                val addPurchaseCall = AddPurchaseToPlenigoCall(
                    android.support.v4.media.session.s_2(),
                    null,
                    iapPurchase,
                    null
                )
                withContext(Dispatchers.IO, addPurchaseCall as suspend CoroutineScope.() -> Any?)

                val purchaseToken = iapPurchase.plenigoToken

                // A failed registration is only logged; the loop goes on with the next purchase.
                if ((purchaseToken?.length ?: 0) == 0) {
                    Log.e(
                        "In_App_Purchase_Logging",
                        "PurchaseProcessor::processPurchases - Adding purchase to Plenigo failed!"
                    )
                } else {
                    Log.d(
                        "In_App_Purchase_Logging",
                        "PurchaseProcessor::processPurchases - Purchase successfully added to Plenigo: ${iapPurchase.purchaseToken}"
                    )
                    purchaseRecords.add(iapPurchase)
                }
            } else {
                Log.d(
                    "In_App_Purchase_Logging",
                    "PurchaseProcessor::processPurchases - found purchase with state != PURCHASED: ${purchase.purchaseState}"
                )
            }
        }

        // The dialog shows only when there was input and none of it registered. Example: 3
        // purchases, all failing, show the dialog and return; 0 purchases fall through and set the
        // stored list to empty.
        if (purchaseRecords.isEmpty() && !purchases.isEmpty()) {
            val billingFailureHandler = failureHandlerLazy.value as BillingErrorHelper
            BillingErrorHelper.showErrorDialogWithDefaults(billingFailureHandler, activity, 6)
            return
        }

        synchronized(PurchaseListHolder.instance) {
            // Replaces the shared list with a copy of this run's records, unlike processPurchase,
            // which appends.
            ArrayList<IapPurchase?>(purchaseRecords).also {
                PurchaseListHolder.purchases = it
            }
        }

        // The cookie tokens are loaded from the same records before the cookie is set.
        PlenigoCookieManager.loadPurchaseTokens(purchaseRecords)
        PlenigoCookieManager.setPlenigoCookie()
        AppContainer.getInstance().dataStoreManager.putLong(
            PreferenceKeys.updateBillingTimestamp,
            0L,
            activity
        )
        // true selects refreshRedirect.
        performUrlRedirect(activity, true)
    }

    fun performUrlRedirect(activity: Activity, useRefreshUrl: Boolean) {
        // If the current activity is not finishing and the audio service is running, the service
        // gets a refresh extra; this happens whether or not a URL is stored.
        AppContainer.getInstance().currentActivity?.let { currentActivity ->
            if (!currentActivity.isFinishing) {
                AppContainer.getInstance().currentActivity!!.let { context ->
                    val isServiceRunning = BaseAudioService.isServiceRunning
                    if (isServiceRunning) {
                        val intent = Intent(context.applicationContext, AppAudioService::class.java)
                        intent.putExtra("audioservice.INTENT_ACTION_REFRESH_SESSION_AND_MEDIA_CONTENT", "true")
                        context.startService(intent)
                    }
                }
            }
        }

        // Both fields are cleared after the pick, so a stored URL is used at most once and any URL
        // for the other mode is dropped too.
        val redirectUrl = if (useRefreshUrl) refreshRedirect else purchaseRedirect

        refreshRedirect = null
        purchaseRedirect = null

        if (redirectUrl != null) {
            val currentActivity = AppContainer.getInstance().currentActivity

            // The redirect runs only if the passed activity is still current or no current
            // activity is tracked, and only if it is a PurchaseScreen, which is then cast to
            // MainContentActivity.
            if (currentActivity == activity || currentActivity == null) {
                val purchaseActivity = (activity as? PurchaseScreen)
                purchaseActivity?.let { screen ->
                    val mainContentActivity = screen as MainContentActivity
                    Log.d("In_App_Purchase_Logging", "performUrlRedirect: $redirectUrl")
                    if (!mainContentActivity.isFinishing) {
                        mainContentActivity.runOnUiThread(TaskRunner(27, mainContentActivity, redirectUrl))
                    }

                    // The earlier polling timer is cancelled before a new one is made, so at most
                    // one DelayedUiTask from here is pending; it runs once after 3000 ms.
                    mainContentActivity.pollingTimer?.cancel()
                    mainContentActivity.pollingTimer = null
                    mainContentActivity.pollingTimer = Timer()

                    val pollingTimer = mainContentActivity.pollingTimer
                    pollingTimer?.schedule(DelayedUiTask(mainContentActivity, 1), 3000)
                }
            } else {
                // When another activity is current, the URL is not used; if that activity is a
                // RefreshScreen, MainContentTaskRunnable is posted to its UI thread instead.
                val refreshScreen = currentActivity as? RefreshScreen
                refreshScreen?.let { screen ->
                    (screen as MainContentActivity).let { mainContentActivity ->
                        if (!mainContentActivity.isFinishing) {
                            mainContentActivity.runOnUiThread(MainContentTaskRunnable(mainContentActivity, 0))
                        }
                    }
                }
            }
        } else {
            // A missing URL is logged and also recorded as an Error, naming which of the two
            // fields was null.
            val urlType = if (useRefreshUrl) "'redirectOnRefreshUrl'" else "'redirectOnPurchaseUrl'"
            Log.e("In_App_Purchase_Logging", "Unable to redirect to $urlType because the url is null.")
            val errorMessage = "Unable to redirect to $urlType because the url is null."
            CrashlyticsLogger.getInstance().recordException(Error(errorMessage))
        }
    }
}
