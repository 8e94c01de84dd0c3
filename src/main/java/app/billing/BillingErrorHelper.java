/*
 * Routes billing error reports to BillingErrorDialogTask on the UI thread, preferring the activity
 * that AppContainer currently tracks over the one passed in.
 */
package app.billing;

import android.app.Activity;

import de.tordevo.android.app.spon.application.MainApplication;
import app.container.AppContainer;

public final class BillingErrorHelper {
    public static void showErrorDialog(Activity activity, int responseCode, int titleResId, int descriptionResId) {
        // The passed activity must be non-null even though it may be replaced just below.
        activity.getClass();
        MainApplication application = MainApplication.instance;
        Activity currentActivity = AppContainer.getInstance().getCurrentActivity();
        if (currentActivity != null) {
            activity = currentActivity;
        }
        // Code 1 and a finishing activity both return quietly without showing a dialog.
        if (responseCode == 1 || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(new BillingErrorDialogTask(activity, titleResId, responseCode, descriptionResId));
    }

    public static void showErrorDialogWithDefaults(BillingErrorHelper billingErrorHelper, Activity activity, int responseCode) {
        billingErrorHelper.getClass();
        // Passing -1 for both ids makes the dialog derive its title and description from the
        // response code.
        showErrorDialog(activity, responseCode, -1, -1);
    }
}
