/*
 * Builds a cancelable alert about an offer token problem and is meant to be run on the UI thread.
 * The message uses the given string resource, or a base-plan-not-found text when the id is zero or
 * negative. The negative button has no listener. The positive button carries a
 * BillingFlowRetryListener built from the stored request, activity, client, parameters and product
 * id, so pressing it relaunches the flow with the same inputs.
 */
package app.billing;

import android.app.Activity;
import android.content.Context;

import de.tordevo.android.app.spon.R;
import de.tordevo.android.app.spon.activities.MainContentActivity;
import app.dialogs.AlertDialogBuilder;
import app.dialogs.AlertDialogParams;
import app.ui.AppHelpers;
import n3.BillingConnection;
import n3.BillingFlowConfig;

public final class OfferTokenErrorDialogTask implements Runnable {
    /**
     * Used as the Context for the dialog and its strings; it is kept separate from
     * mainContentActivity, which is only handed to the retry listener.
     */
    public final Activity activity;
    public final int descriptionResId;
    public final BillingRequest billingRequest;
    public final MainContentActivity mainContentActivity;
    public final BillingConnection billingClient;
    public final BillingFlowConfig billingFlowParams;
    public final String productId;

    public OfferTokenErrorDialogTask(Activity activity, int descriptionResId, BillingRequest billingRequest, MainContentActivity mainContentActivity, BillingConnection billingClient, BillingFlowConfig billingFlowParams, String productId) {
        this.activity = activity;
        this.descriptionResId = descriptionResId;
        this.billingRequest = billingRequest;
        this.mainContentActivity = mainContentActivity;
        this.billingClient = billingClient;
        this.billingFlowParams = billingFlowParams;
        this.productId = productId;
    }

    @Override
    public final void run() {
        Context context = this.activity;
        AlertDialogBuilder builder = new AlertDialogBuilder(context);
        String title = context.getString(R.string.billing_offer_token_error_title);
        AlertDialogParams alertDialogParams = (AlertDialogParams) builder.params;
        alertDialogParams.title = title;
        int description = this.descriptionResId;
        // Zero or negative falls back to the base-plan-not-found description; for example -1
        // selects it.
        if (description <= 0) {
            description = R.string.billing_offer_token_base_plan_not_found_error_description;
        }
        alertDialogParams.message = context.getString(description);
        // Set to true, unlike the general billing error dialog, which sets the same flag to false.
        alertDialogParams.cancelable = true;
        builder.setNegativeButton(context.getString(R.string.billing_offer_token_error_button_negative), null);
        builder.setPositiveButton(context.getString(R.string.billing_offer_token_error_button_positive), new BillingFlowRetryListener(this.billingRequest, this.mainContentActivity, this.billingClient, this.billingFlowParams, this.productId));
        // Passed to AppHelpers.styleAlertDialog after creation, the same way as in
        // BillingErrorDialogTask.
        AppHelpers.styleAlertDialog(builder.create());
    }
}
