/*
 * Queues account linking again as unique work when the retry button is pressed, whatever button
 * index arrives.
 */
package premium;

import android.content.DialogInterface;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import de.tordevo.android.app.spon.activities.MainContentActivity;
import de.tordevo.android.app.spon.billing.account_linking.LinkAccountWorker;

/** "Retry" button of the failed account linking dialog: queues the linking work again. */
public final class LinkAccountRetryListener implements DialogInterface.OnClickListener {
    public final MainContentActivity activity;
    public final int kind;

    public LinkAccountRetryListener(MainContentActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A fresh one-time request on each click; the worker class does the linking itself.
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(LinkAccountWorker.class).build();
        // The application context outlives the dialog and the activity. APPEND_OR_REPLACE under
        // the fixed name chains this run after pending linking work, or replaces the chain if it
        // failed or was cancelled.
        WorkManager.getInstance(activity.getApplicationContext())
                .enqueueUniqueWork("link_account_work", ExistingWorkPolicy.APPEND_OR_REPLACE, request);
    }
}
