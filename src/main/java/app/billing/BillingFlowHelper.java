/*
 * Launches a billing flow through BillingConnection and checks the returned code. When the code is
 * not 0, it logs the product id and the code to the Crashlytics logger and shows the default
 * billing error dialog. billingErrorHelper is read through getValue and cast to BillingErrorHelper
 * only on that failure path.
 */
package app.billing;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.internal.ads.up0;

import c3.InstanceFactory;
import app.container.CrashlyticsLogger;
import kf.LazyValue;
import n3.BillingConnection;
import n3.BillingFlowConfig;
import app.support2.BillingResponse;
import v3.ConfigUtils;

public final class BillingFlowHelper {
    public final LazyValue lazyInstance;
    public final LazyValue billingErrorHelper;

    public BillingFlowHelper() {
        this.lazyInstance = new LazyValue(new InstanceFactory(10));
        this.billingErrorHelper = new LazyValue(new InstanceFactory(11));
    }

    public final void launchBillingFlow(Activity activity, BillingConnection billingClient, BillingFlowConfig billingFlowParams, String productId) {
        BillingResponse billingResult = billingClient.launchBillingFlow(activity, billingFlowParams);
        billingResult.getClass();
        Log.d("In_App_Purchase_Logging", "BillingFlowHelper::launchBillingFlow result: " + billingResult.responseCode + ", " + billingResult.debugMessage);
        int responseCode = billingResult.responseCode;
        // Any code other than 0 counts as a failure; for example code 7 logs "Billing error code:
        // 7" and opens the dialog for 7.
        if (responseCode != 0) {
            productId.getClass();
            // The product id is logged first, then the code is logged on the logger that
            // ConfigUtils.logValue returns.
            ConfigUtils.logValue("E/BillingExceptionLogger: Product ID: ", productId, CrashlyticsLogger.getInstance())
                    .log("E/BillingExceptionLogger: Billing error code: " + responseCode);
            up0.r("Error launching billing flow", CrashlyticsLogger.getInstance(), "In_App_Purchase_Logging", "logBillingException");
            // The dialog gets its default title and description, both derived from the same
            // response code.
            BillingErrorHelper.showErrorDialogWithDefaults((BillingErrorHelper) this.billingErrorHelper.getValue(), activity, billingResult.responseCode);
        }
    }
}
