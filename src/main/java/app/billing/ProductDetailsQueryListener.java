/*
 * Reacts to the billing library's product-details answer for one InAppPurchaseRequest. A nonzero
 * response code is logged and shown as an error dialog. After that, every returned product whose
 * id equals the request's is handled: the redirects go to the PurchaseProcessor, then an offer
 * token is resolved. For a subscription with existing purchases, the token feeds an upgrade
 * request and a "subs" query whose answer goes to UpgradePurchasesListener. Otherwise the billing
 * flow is launched at once, a fallback dialog is shown, or an error dialog appears. Products the
 * query could not fetch are reported last.
 */
package app.billing;

import android.app.Activity;
import android.util.Log;

import n3.BillingConnection;
import n3.BillingFlowConfig;
import com.google.android.gms.internal.ads.up0;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import de.tordevo.android.app.spon.R;
import de.tordevo.android.app.spon.activities.MainContentActivity;
import de.tordevo.android.app.spon.application.MainApplication;

import app.jalnetor.InAppPurchaseRequest;
import app.container.AppContainer;
import kc.BillingIssue;
import kotlin.jvm.internal.Intrinsics;
import logging.CrashlyticsLogs;
import u8.MediaUtils;
import u6.PublicationIdHelper;

import java.util.ArrayList;
import java.util.List;

public final class ProductDetailsQueryListener implements n3.ProductDetailsListener {
    public final InAppPurchaseRequest purchaseRequest;
    public final PurchaseLazyHolder viewModels;
    public final MainContentActivity activity;
    public final redirect.RedirectUrl onSuccess;
    public final redirect.RedirectUrl onError;
    public final ArrayList existingPurchases;
    public final BillingConnection billingClient;

    public ProductDetailsQueryListener(
            InAppPurchaseRequest purchaseRequest,
            PurchaseLazyHolder viewModels,
            MainContentActivity activity,
            redirect.RedirectUrl onSuccess,
            redirect.RedirectUrl onError,
            ArrayList existingPurchases,
            BillingConnection billingClient) {
        this.purchaseRequest = purchaseRequest;
        this.viewModels = viewModels;
        this.activity = activity;
        this.onSuccess = onSuccess;
        this.onError = onError;
        this.existingPurchases = existingPurchases;
        this.billingClient = billingClient;
    }

    @Override
    public void onProductDetailsResponse(app.support2.BillingResponse result, ma.DataPair productDetailsList) {
        // The local names cross over: lazyPurchaseFlow reads the holder's lazyPurchaseTracker and
        // is used as a BillingFlowHelper, while lazyPurchaseTracker reads lazyPurchaseHandler and
        // is used as a PurchaseProcessor.
        kf.j_2 lazyPurchaseFlow = this.viewModels.lazyPurchaseTracker;
        kf.j_2 lazyPurchaseTracker = this.viewModels.lazyPurchaseHandler;
        result.getClass();
        Log.d("In_App_Purchase_Logging", "MakePurchaseHelper::queryProductDetails - billingResult: " + result.responseCode + ", " + result.debugMessage);
        int responseCode = result.responseCode;
        // A failed query logs and shows a dialog but does not return, so the loop below still runs
        // over whatever list came back.
        if (responseCode != 0) {
            CrashlyticsLogs.logEntry("E/BillingExceptionLogger: Product ID: ", this.purchaseRequest.productId,
                    FirebaseCrashlytics.getInstance())
                    .log("E/BillingExceptionLogger: Billing error code: " + responseCode);
            up0.r("Error querying product details", FirebaseCrashlytics.getInstance(), "In_App_Purchase_Logging",
                    "logBillingException");
            ((BillingErrorHelper) this.viewModels.lazyErrorDialog.getValue()).getClass();
            // getValue yields the helper and getClass null-checks it; the dialog call itself is
            // static and gets -1 for both resource ids.
            BillingErrorHelper.showErrorDialog(this.activity, result.responseCode, -1, -1);
        }

        // The pair's first element holds the fetched products; its second element, read at the
        // end, holds the ones not fetched. Every product matching the request id is handled, so
        // two matches would start two flows.
        for (Object productDetailsObj : (List) productDetailsList.first) {
            n3.ProductInfo productDetails = (n3.ProductInfo) productDetailsObj;
            String productId = productDetails.productId;
            String requestProductId = this.purchaseRequest.productId;
            String basePlanId = this.purchaseRequest.basePlanId;
            String offerId = this.purchaseRequest.offerId;

            // areEqual also treats two null ids as a match. The redirects are set before any token
            // check, so they stay set even when an error dialog follows.
            if (Intrinsics.areEqual(productId, requestProductId)) {
                ((PurchaseProcessor) lazyPurchaseTracker.getValue()).setPurchaseRedirect(this.onSuccess);
                ((PurchaseProcessor) lazyPurchaseTracker.getValue()).setRefreshRedirect(this.onError);
                Log.d("In_App_Purchase_Logging", "MakePurchaseHelper::found productDetails: " + productDetails);
                // The upgrade path needs both a subscription request and at least one existing
                // purchase; one-time products and first subscriptions take the else branch.
                if (!this.existingPurchases.isEmpty() && this.purchaseRequest.isSubscription) {
                    BillingFlowHelper purchaseFlow = (BillingFlowHelper) lazyPurchaseFlow.getValue();
                    BillingConnection billingClientInstance = this.billingClient;
                    purchaseFlow.getClass();
                    billingClientInstance.getClass();
                    // resolveOffer's result is read as a token in callback, a flag in posted and
                    // an int in pendingState. A token counts only when callback is a non-empty
                    // String and posted is false.
                    SheetSettleRunnable upgradeOfferTokenResult = MediaUtils.resolveOffer(productDetails, basePlanId, offerId);
                    String upgradeOfferToken = (String) upgradeOfferTokenResult.callback;
                    if (upgradeOfferToken != null && !upgradeOfferToken.isEmpty() && !upgradeOfferTokenResult.posted) {
                        ((OfferTokenRequestFactory) purchaseFlow.lazyInstance.getValue()).getClass();
                        // The request builder goes to UpgradePurchasesListener unbuilt, together
                        // with the existing purchases, the activity and the client.
                        m7.FlowConfigBuilder upgradeRequest = OfferTokenRequestFactory.buildOfferTokenRequest(productDetails, upgradeOfferTokenResult);
                        UpgradePurchasesListener listener = new UpgradePurchasesListener(
                                purchaseFlow,
                                this.existingPurchases,
                                upgradeRequest,
                                this.activity,
                                billingClientInstance,
                                productDetails
                        );
                        // The cast requires the client to be the n3.c_2 implementation; any other
                        // BillingConnection throws ClassCastException here. The query gets a 30000
                        // ms limit with a TimeoutListener on the same listener.
                        n3.c_2 clientImpl = (n3.c_2) billingClientInstance;
                        // Queries the existing subscriptions; a null result means the request could not be scheduled
                        Object futureResult = n3.c_2.g(
                                new a6.QueryRequest(clientImpl, listener, "subs"),
                                30000L,
                                new j7.TimeoutListener(12, clientImpl, listener, false),
                                clientImpl.m(),
                                clientImpl.f()
                        );
                        // When the query is not scheduled, the error from p is passed to E with 25
                        // and 9 and then straight to the listener, so the listener is still
                        // called.
                        if (futureResult == null) {
                            n3.g_2 errorResult = clientImpl.p();
                            clientImpl.E(25, 9, errorResult);
                            com.google.android.gms.internal.play_billing.p_2 noOpParam =
                                    com.google.android.gms.internal.play_billing.r_2.z;
                            com.google.android.gms.internal.play_billing.w_2 serviceUnavailableCode =
                                    com.google.android.gms.internal.play_billing.w_2.C;
                            listener.j(errorResult, serviceUnavailableCode);
                        }
                    } else {
                        ((BillingErrorHelper) purchaseFlow.billingErrorHelper.getValue()).getClass();
                        // Without a usable token, the upgrade path shows code 6 with the general
                        // error strings and tries no fallback, unlike the direct path below.
                        BillingErrorHelper.showErrorDialog(
                                this.activity,
                                6,
                                R.string.billing_general_error_title,
                                R.string.billing_general_error_description
                        );
                        // The logEntry calls nest, so the innermost runs first: product id, then
                        // base plan id, then offer id are logged before the message.
                        up0.r("Intended offer token not found; unable to determine fallback token.",
                                CrashlyticsLogs.logEntry("E/BillingExceptionLogger: Offer ID: ", offerId,
                                CrashlyticsLogs.logEntry("E/BillingExceptionLogger: Base plan ID: ", basePlanId,
                                CrashlyticsLogs.logEntry("E/BillingExceptionLogger: Product ID: ", productId,
                                FirebaseCrashlytics.getInstance()))),
                                "In_App_Purchase_Logging", "logOfferTokenError");
                    }
                } else {
                    BillingFlowHelper purchaseFlow = (BillingFlowHelper) lazyPurchaseFlow.getValue();
                    // These two locals also cross over: launchDispatcher holds the
                    // OfferTokenRequestFactory and resultDispatcher the BillingErrorHelper.
                    kf.LazyValue launchDispatcher = purchaseFlow.lazyInstance;
                    kf.LazyValue resultDispatcher = purchaseFlow.billingErrorHelper;
                    BillingConnection billingClientInstance = this.billingClient;
                    billingClientInstance.getClass();
                    SheetSettleRunnable initialOfferTokenResult = MediaUtils.resolveOffer(productDetails, basePlanId, offerId);
                    String initialOfferToken = (String) initialOfferTokenResult.callback;
                    // Same token test as the upgrade path; a found token launches the billing flow
                    // at once.
                    if (initialOfferToken != null && !initialOfferToken.isEmpty() && !initialOfferTokenResult.posted) {
                        ((OfferTokenRequestFactory) launchDispatcher.getValue()).getClass();
                        BillingFlowConfig purchaseParams = OfferTokenRequestFactory.buildOfferTokenRequest(productDetails, initialOfferTokenResult).build();
                        // productId is null-checked before it reaches launchBillingFlow.
                        productId.getClass();
                        purchaseFlow.launchBillingFlow(this.activity, billingClientInstance, purchaseParams, productId);
                    } else {
                        // Reached when the token is null or empty, or when posted is true. A
                        // non-empty token here leads to the fallback dialog, and a missing one to
                        // the error dialog.
                        String intendedOffer = (String) initialOfferTokenResult.callback;
                        if (intendedOffer != null && !intendedOffer.isEmpty()) {
                            ((OfferTokenRequestFactory) launchDispatcher.getValue()).getClass();
                            BillingFlowConfig fallbackParams = OfferTokenRequestFactory.buildOfferTokenRequest(productDetails, initialOfferTokenResult).build();
                            ((BillingErrorHelper) resultDispatcher.getValue()).getClass();
                            BillingFlowHelper targetInstance = (BillingFlowHelper) purchaseFlow;
                            Class targetType = BillingFlowHelper.class;
                            String methodName = "launchBillingFlow";
                            String methodSignature = "launchBillingFlow(Landroid/app/Activity;Lcom/android/billingclient/api/BillingClient;Lcom/android/billingclient/api/BillingFlowParams;Ljava/lang/String;)V";
                            // BillingRequest names launchBillingFlow on purchaseFlow by class,
                            // method name and JVM descriptor. The dialog task gets it along with
                            // the same activity, client, params and product id that
                            // launchBillingFlow takes.
                            BillingRequest billingFlowRequest = new BillingRequest(4, targetInstance, targetType, methodName, methodSignature, 0, 0);
                            MainApplication application = MainApplication.instance;
                            // The app's current activity is preferred for the dialog; the
                            // listener's own activity is used when there is none.
                            Activity topActivity = AppContainer.getApplication().getCurrentActivity();
                            if (topActivity == null) {
                                topActivity = this.activity;
                            }
                            // A finishing activity gets no dialog, so the fallback flow is not
                            // offered, yet the Crashlytics entry below is still written.
                            if (!topActivity.isFinishing()) {
                                OfferTokenErrorDialogTask errorDialogTask = new OfferTokenErrorDialogTask(
                                        topActivity,
                                        initialOfferTokenResult.pendingState,
                                        billingFlowRequest,
                                        this.activity,
                                        billingClientInstance,
                                        fallbackParams,
                                        productId
                                );
                                // runOnUiThread runs the task at once on the UI thread, or posts
                                // it there from any other thread.
                                topActivity.runOnUiThread(errorDialogTask);
                            }
                            up0.r("Intended offer token not found; resorting to fallback token.",
                                    CrashlyticsLogs.logEntry("E/BillingExceptionLogger: Offer ID: ", offerId,
                                    CrashlyticsLogs.logEntry("E/BillingExceptionLogger: Base plan ID: ", basePlanId,
                                    CrashlyticsLogs.logEntry("E/BillingExceptionLogger: Product ID: ", productId,
                                    FirebaseCrashlytics.getInstance()))),
                                    "In_App_Purchase_Logging", "logOfferTokenError");
                        } else {
                            ((BillingErrorHelper) resultDispatcher.getValue()).getClass();
                            // The title is fixed, while pendingState from the resolve result is
                            // used as the description resource id.
                            BillingErrorHelper.showErrorDialog(
                                    this.activity,
                                    6,
                                    R.string.billing_offer_token_error_title,
                                    initialOfferTokenResult.pendingState
                            );
                            up0.r("Intended offer token not found; unable to determine fallback token.",
                                    CrashlyticsLogs.logEntry("E/BillingExceptionLogger: Offer ID: ", offerId,
                                    CrashlyticsLogs.logEntry("E/BillingExceptionLogger: Base plan ID: ", basePlanId,
                                    CrashlyticsLogs.logEntry("E/BillingExceptionLogger: Product ID: ", productId,
                                    FirebaseCrashlytics.getInstance()))),
                                    "In_App_Purchase_Logging", "logOfferTokenError");
                        }
                    }
                }
            }
        }

        // Unfetched products are reported on every call, whatever the response code; getClass
        // throws if the list is null.
        List unfetchedProducts = (List) productDetailsList.second;
        unfetchedProducts.getClass();
        PublicationIdHelper.reportUnfetchedProducts(BillingIssue.UNFETCHED_PRODUCT_DURING_QUERY_FOR_PURCHASE, unfetchedProducts);
    }
}
