package de.tordevo.android.app.spon.billing.account_linking

import android.app.Notification
import android.content.Context
import android.content.pm.ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
import android.os.Build
import android.support.v4.media.session.s_2
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import de.tordevo.android.app.spon.R
import app.billing.PurchaseListHolder
import linkaccount.LinkAccountResult
import linkaccount.LinkAccountResultHolder
import app.container.AppContainer
import app.prefs.AppPreferences
import o7.StringUtils

class LinkAccountWorker(context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params) {
    override suspend fun doWork(): Result {
        Log.d("In_App_Purchase_Logging", "LinkAccountWorker::doWork")
        val activePurchases = PurchaseListHolder.instance.purchases
        val accessToken = AppPreferences.getSharedPreferences().getString("account_access_token", null)

        // A null or empty purchase list or a missing token skips linking, and
        // LinkAccountResultHolder.result is left unchanged rather than set to ERROR.
        if (activePurchases == null || activePurchases.isEmpty() || StringUtils.isEmpty(accessToken)) {
            Log.e(
                "In_App_Purchase_Logging",
                "Skipping linking of purchases due to inconsistent data: " +
                "activePurchases == " + activePurchases + ", accessToken == " + (if (accessToken == null) null else "***")
            )
        } else {
            // The !! holds because StringUtils.isEmpty rejected a null token in the branch above.
            val linkSuccess = s_2().S(activePurchases, accessToken!!)
            // The result is written under LinkAccountResultHolder.INSTANCE so readers holding the same lock
            // never see it mid-update.
            synchronized(LinkAccountResultHolder.INSTANCE) {
                LinkAccountResultHolder.result = if (linkSuccess) LinkAccountResult.SUCCESS else LinkAccountResult.ERROR
            }
        }
        Log.d("In_App_Purchase_Logging", "LinkAccountWorker::success")
        // Success is returned even when linking was skipped or failed; the outcome is reported
        // only through LinkAccountResultHolder.
        return Result.success()
    }

    /**
     * Android Q and later need a foreground service type; data sync is used, older versions take
     * the two-argument form.
     */
    override suspend fun getForegroundInfo(): ForegroundInfo {
        //build our ForegroundInfo using Notification we construct
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) ForegroundInfo(271366511, createNotification(), FOREGROUND_SERVICE_TYPE_DATA_SYNC)
        else ForegroundInfo(271366511, createNotification())
    }

    fun createNotification(): Notification {
        val it: String = AppContainer.getApplication().getString(R.string.premium_link_account_worker_description)
        val builder: NotificationCompat.Builder = NotificationCompat.Builder(
            applicationContext, "091_CHANNEL_ID_SERVICES"
        )
            .setSmallIcon(R.drawable.push_icon)
            .setColor(applicationContext.getColor(R.color.app_color_primary))
            .setContentTitle(it)
            .setContentText("")
            .setOngoing(true)
        return builder.build()
    }
}
