/*
 * Limits purchase refreshes to one per five-minute window. run returns early while the stored
 * next-allowed timestamp is still in the future. Otherwise it pushes that timestamp five minutes
 * ahead and schedules an UpdatePurchasesTask with the given refresh flag.
 */
package app.devsettings

import app.billing.UpdatePurchasesTask
import app.datastore.PreferenceKeys
import de.tordevo.android.app.spon.activities.MainContentActivity
import de.tordevo.android.app.spon.application.MainApplication

class RefreshThrottle(private val activity: MainContentActivity, private val refresh: Boolean) {
    suspend fun run() {
        val futureTimestamp = MainApplication.application.dataStoreManager
            .getLong(PreferenceKeys.updateBillingTimestamp, activity)
        val currentNow = System.currentTimeMillis()
        if (currentNow < futureTimestamp) return
        // Set future date
        val updateIntervalInMs = 300_000L
        val refreshBillingIfNeededNotAfter = currentNow + updateIntervalInMs
        // The timestamp is written before scheduling. For example, now at 1,000,000 stores
        // 1,300,000, and any call before that time returns early.
        MainApplication.application.dataStoreManager
            .putLong(PreferenceKeys.updateBillingTimestamp, refreshBillingIfNeededNotAfter, activity)
        activity.billingHandler.scheduleTask(UpdatePurchasesTask(refresh))
    }
}
