/*
 * Links the stored in-app purchases to the user's account in the background. startLinking enqueues
 * the work, and onHandleWork then reads every stored purchase and the access token. It queues one
 * LinkAccountTask per purchase on AsyncTask's serial executor. The running flag, true only while
 * tasks are queued, is what onStopCurrentWork reports to the system.
 */
package de.tordevo.android.app.spon.billing.account_linking;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import androidx.core.app.JobIntentService;

import de.tordevo.android.app.spon.application.AppConfig;

import inapp.billing.store.core.data.purchases.PurchaseStore;
import inapp.billing.store.core.data.purchases.StoredPurchase;

import java.util.List;

public class LinkAccountRequestService extends JobIntentService {
    private boolean running;
    private String accessToken;
    private List<StoredPurchase> purchases;

    public LinkAccountRequestService() {
    }

    public static void startLinking(Context context, Intent work) {
        Log.d("In_App_Purchase_Logging", "enqueueWork");
        // JobIntentService needs every enqueue for this service to use the same job ID, so this
        // constant must stay the same.
        enqueueWork(context, LinkAccountRequestService.class, 361047267, work);
    }

    private void linkPurchases() {
        this.running = true;
        this.purchases = PurchaseStore.getInstance().getPurchases();
        this.accessToken = AppConfig.getAccessToken();

        AccountLinkingLogger.logPurchaseCount(purchases.size());

        // One linking request per purchase, run one after another.
        for (final StoredPurchase purchase : purchases) {
            LinkAccountTask linkingTask = new LinkAccountTask(purchase, accessToken);
            // executeOnExecutor returns at once, so the loop ends and running is cleared before
            // the requests finish.
            linkingTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, null);
        }
        this.running = false;
    }


    @Override
    protected void onHandleWork(Intent intent) {
        Log.d("In_App_Purchase_Logging", "onHandleWork");
        this.linkPurchases();
    }

    @Override
    public boolean onStopCurrentWork() {
        Log.d("In_App_Purchase_Logging", "onStopCurrentWork: " + this.running);
        // Returning true asks JobIntentService to reschedule the stopped work; false drops it.
        return this.running;
    }
}
