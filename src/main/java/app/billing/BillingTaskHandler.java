/*
 * Routes in-app billing tasks from the main activity to the billing client. scheduleTask queues
 * tasks under a shared lock until initializationComplete is set, and starts the client connection
 * on the first queued task. Once initialization is complete it passes tasks straight to
 * handleBillingTask. That method dispatches on the task's class to purchase, purchase refresh,
 * localized price or offer eligibility handling, and each branch reads its helper from its own
 * LazyValue field. The handler is also passed to the client as its purchases listener, and
 * onPurchasesUpdated turns each result code into per-purchase work, a log line or an error report.
 */
package app.billing;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.m0_2;
import androidx.lifecycle.q0_2;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.ads.up0;

import de.tordevo.android.app.spon.activities.MainContentActivity;

import app.core.ShowInAppMessagesTask;
import app.jalnetor.OfferRequests;

import j$.util.DesugarCollections;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public final class BillingTaskHandler {

    /**
     * Used for error dialogs and result reports. Its content view also supplies the window token
     * and bounds sent with in-app message requests.
     */
    public final MainContentActivity activity;
    /**
     * Created once in the constructor, as the extended or the plain class, and used by every task
     * branch and by onPurchasesUpdated.
     */
    public final app.support2.PlayBillingClient billingClient;
    /**
     * The purchase branch and onPurchasesUpdated both read their PurchaseLazyHolder from this
     * field, which gives them its scope and dialog values.
     */
    public final kf.LazyValue purchaseHelperLazy;
    /**
     * Read only by the UpdatePurchasesTask branch, whose helper scope runs the purchase refresh.
     */
    public final kf.LazyValue updatePurchasesHelperLazy;
    /**
     * Read only by the localized price branch; its helper is passed to
     * ProductDetailsResponseHandler.
     */
    public final kf.LazyValue localizedPricesHelperLazy;
    /**
     * Read only by the offer eligibility branch, in the same way as the price helper.
     */
    public final kf.LazyValue offersEligibilityHelperLazy;
    public final kf.LazyValue auxiliaryHelperLazy;
    /**
     * Holds tasks that arrived before initialization completed, in arrival order; scheduleTask
     * adds to it while holding lock.
     */
    public final ArrayList pendingTasks;
    /**
     * Static, so every handler instance synchronizes on this one object when reading or changing
     * initializationComplete, connectionStarted and pendingTasks.
     */
    public static final Object lock = new Object();
    /**
     * Read under lock in scheduleTask; while it is false, tasks are queued instead of being run.
     */
    public boolean initializationComplete;
    /**
     * Only ever set to true, and only under lock, so each handler calls connect at most once.
     */
    public boolean connectionStarted;

    /**
     * Configures the builder with pending purchase options, auto reconnect and this handler as the
     * purchases listener. It then builds the client and the five helper holders. The object that
     * receives purchase updates must be this handler, because the client is given
     * builder.listener.
     */
    public BillingTaskHandler(MainContentActivity activity) {
        this.activity = activity;
        app.support2.BillingClientBuilder builder = new app.support2.BillingClientBuilder(activity);
        builder.pendingPurchasesOptions = new app.core.PendingPurchasesOptions(20);
        builder.enableAutoReconnect = true;
        builder.listener = this;
        if (builder.listener == null) {
            qa.Checks.throwIllegalArgument("Please provide a valid listener for purchases updates.");
            throw null;
        }
        if (builder.pendingPurchasesOptions == null) {
            qa.Checks.throwIllegalArgument("Pending purchases for one-time products must be supported.");
            throw null;
        }
        BillingTaskHandler listener = builder.listener;
        app.core.PendingPurchasesOptions options = builder.pendingPurchasesOptions;
        app.support2.PlayBillingClient client;
        if (listener != null) {
            BillingTaskHandler purchasesListener = builder.listener;
            // useExtendedClient chooses the client class, and both constructors receive the same
            // options, activity, listener and builder.
            client = builder.useExtendedClient()
                    ? new app.support2.ExtendedBillingClient(options, activity, purchasesListener, builder)
                    : new app.support2.PlayBillingClient(options, activity, purchasesListener, builder);
        } else {
            client = builder.useExtendedClient()
                    ? new app.support2.ExtendedBillingClient(options, activity, builder)
                    : new app.support2.PlayBillingClient(options, activity, builder);
        }
        this.billingClient = client;
        // Each LazyValue wraps a HelperFactory built with a different int argument, so the five
        // helpers stay separate.
        final app.background.HelperFactory purchaseHelperFactory = new app.background.HelperFactory(5);
        this.purchaseHelperLazy = new kf.LazyValue(purchaseHelperFactory);
        final app.background.HelperFactory updatePurchasesHelperFactory = new app.background.HelperFactory(6);
        this.updatePurchasesHelperLazy = new kf.LazyValue(updatePurchasesHelperFactory);
        final app.background.HelperFactory localizedPricesHelperFactory = new app.background.HelperFactory(7);
        this.localizedPricesHelperLazy = new kf.LazyValue(localizedPricesHelperFactory);
        final app.background.HelperFactory offersEligibilityHelperFactory = new app.background.HelperFactory(8);
        this.offersEligibilityHelperLazy = new kf.LazyValue(offersEligibilityHelperFactory);
        final app.background.HelperFactory auxiliaryHelperFactory = new app.background.HelperFactory(9);
        this.auxiliaryHelperLazy = new kf.LazyValue(auxiliaryHelperFactory);
        this.pendingTasks = new ArrayList<>();
    }

    /**
     * Runs one task immediately and picks a branch from the task's runtime class; any other class
     * reaches Branches.unreachable. scheduleTask calls it directly only once
     * initializationComplete is true, so tasks arriving before then wait in pendingTasks.
     */
    public final void handleBillingTask(final PlenigoTask task) {
        final app.support2.PlayBillingClient billingClient = this.billingClient;
        final MainContentActivity activity = this.activity;
        if (task instanceof MakePurchaseTask) {
            Log.d("In_App_Purchase_Logging", "handleBillingTask - MakePurchase");
            final PurchaseLazyHolder purchaseLazyHolder = (PurchaseLazyHolder) this.purchaseHelperLazy.getValue();
            final MakePurchaseTask makePurchaseTask = (MakePurchaseTask) task;
            final app.jalnetor.InAppPurchaseRequest offer = makePurchaseTask.inAppPurchaseRequest;
            final ArrayList upgradeFrom = makePurchaseTask.productIdsToUpgradeFrom;
            final redirect.RedirectUrl redirectOnPurchase = makePurchaseTask.redirectOnPurchaseUrl;
            final redirect.RedirectUrl redirectOnRefresh = makePurchaseTask.redirectOnRefreshUrl;
            // The first value of the returned pair decides whether the purchase can go ahead. The
            // second value, read as an int, is the code shown in the error dialog.
            final kf.ValuePair support = u6.BillingSupport.isProductDetailsSupported(billingClient);
            boolean booleanValue = (Boolean) support.first;
            int responseCode = ((Number) support.second).intValue();
            // When product details are unsupported, the purchase ends with an error dialog built
            // from that code, with -1 for both other arguments, and no product query is sent.
            if (!booleanValue) {
                purchaseLazyHolder.lazyErrorDialog.getValue();
                BillingErrorHelper.showErrorDialog(activity, responseCode, -1, -1);
                return;
            }
            purchaseLazyHolder.lazyPurchaseFlow.getValue();
            // Builds a one-element product list from the offer. For example, an offer whose
            // isSubscription is true is queried as "subs", and any other offer as "inapp".
            final m7.ProductEntryBuilder productBuilder = new m7.ProductEntryBuilder(2, false);
            productBuilder.productId = offer.productId;
            productBuilder.productType = offer.isSubscription ? "subs" : "inapp";
            final List productList = app.invalidation.Lists.of(productBuilder.build());
            final f9.BillingCallbacks paramsBuilder = new f9.BillingCallbacks(20, false);
            paramsBuilder.setProductList(productList);
            if (paramsBuilder.productList != null) {
                // The listener receives the offer, both redirect URLs, the product ids to upgrade
                // from and the client, so everything after the query result happens inside it.
                // Returning here skips the throw below.
                billingClient.queryProductDetails(new app.support.ProductDetailsQuery(paramsBuilder),
                        new ProductDetailsQueryListener(offer, purchaseLazyHolder, activity, redirectOnPurchase,
                                redirectOnRefresh, upgradeFrom, billingClient));
                return;
            }
            // Reached only if setProductList left productList null.
            qa.Checks.throwIllegalArgument("Product list must be set to a non empty list.");
        }
        else if (task instanceof UpdatePurchasesTask) {
            Log.d("In_App_Purchase_Logging", "handleBillingTask - UpdatePurchases");
            final UpdatePurchasesHelper updatePurchasesHelper = (UpdatePurchasesHelper) this.updatePurchasesHelperLazy.getValue();
            // calledFromHomePage decides whether in-app messages are also requested. The purchase
            // refresh is launched either way, before that check.
            final boolean showInAppMessages = ((UpdatePurchasesTask) task).calledFromHomePage;
            // The refresh is launched in the helper's scope with the billing client, and this
            // method does not wait for it to finish.
            kg.CoroutineLauncher.launch(updatePurchasesHelper.getScope(), null, null,
                    new m0_2(updatePurchasesHelper, billingClient, null, 11), 3);
            if (showInAppMessages) {
                // The category list ends up holding the single id 2. Passing it through a HashSet
                // and an unmodifiable copy still gives exactly one entry.
                final HashSet set = new HashSet<>();
                set.add(2);
                final List unmodifiableList = DesugarCollections.unmodifiableList(new ArrayList<>(set));
                final ArrayList list = new ArrayList<>(unmodifiableList);
                new app.invalidation.MessageCategoryParams(25);
                // If there is no connection, or the client lacks in-app message support, the
                // request stops after a log line and the task gets no further reply.
                if (!billingClient.isConnected()) {
                    com.google.android.gms.internal.play_billing.u_2.h("BillingClient", "Service disconnected.");
                    app.support2.BillingResponse response = app.support2.BillingResponses.defaultResponse;
                    return;
                }
                if (!billingClient.supportsInAppMessages) {
                    com.google.android.gms.internal.play_billing.u_2.h("BillingClient",
                            "Current client doesn't support showing in-app messages.");
                    app.support2.BillingResponse response = app.support2.BillingResponses.defaultResponse;
                    return;
                }
                // The bundle describes the content view's window and visible bounds. For example,
                // a full-screen 1080x2400 view at the origin gives left 0, top 0, right 1080 and
                // bottom 2400.
                final View viewById = activity.findViewById(android.R.id.content);
                final IBinder windowToken = viewById.getWindowToken();
                final Rect rect = new Rect();
                viewById.getGlobalVisibleRect(rect);
                final Bundle bundle = new Bundle();
                bundle.putBinder("KEY_WINDOW_TOKEN", windowToken);
                bundle.putInt("KEY_DIMEN_LEFT", rect.left);
                bundle.putInt("KEY_DIMEN_TOP", rect.top);
                bundle.putInt("KEY_DIMEN_RIGHT", rect.right);
                bundle.putInt("KEY_DIMEN_BOTTOM", rect.bottom);
                bundle.putString("playBillingLibraryVersion", billingClient.libraryVersion);
                final String wrapperVersion = billingClient.wrapperVersion;
                // The wrapper version is added only when the client has one, while the library
                // version is always added.
                if (wrapperVersion != null) {
                    bundle.putString("playBillingLibraryWrapperVersion", wrapperVersion);
                }
                bundle.putIntegerArrayList("KEY_CATEGORY_IDS", list);
                final Handler handler = billingClient.handler;
                // The receiver is created on the same handler that executeAsync gets, together
                // with the client's executor.
                final app.support2.InAppMessageReceiver receiver = new app.support2.InAppMessageReceiver(handler);
                app.support2.PlayBillingClient.executeAsync(new ShowInAppMessagesTask(billingClient, bundle, activity, receiver),
                        5000L, null, handler, billingClient.getExecutor());
                app.support2.BillingResponse response = app.support2.BillingResponses.defaultResponse;
            }
        }
        else if (task instanceof RequestFormattedLocalizedPricesTask) {
            Log.d("In_App_Purchase_Logging", "handleBillingTask - RequestFormattedLocalizedPrices");
            final LocalizedPricesHelper localizedPricesHelper = (LocalizedPricesHelper) this.localizedPricesHelperLazy.getValue();
            final OfferRequests request = ((RequestFormattedLocalizedPricesTask) task).iapOffersRequest;
            // One-time purchases are refused. The product ids and a fixed error code of 0 go to
            // Crashlytics, and reportLocalizedPrices is then called with false.
            if (request.containsOneTimePurchase()) {
                Log.e("In_App_Purchase_Logging", "RequestLocalizedPricesHelper::One-time purchases not supported.");
                final String productIds = request.getProductIds();
                app.container.CrashlyticsLogger.getInstance().log("E/BillingExceptionLogger: Product ID: ".concat(productIds));
                app.container.CrashlyticsLogger.getInstance().log("E/BillingExceptionLogger: Billing error code: 0");
                up0.r("One-time purchases not supported; unable to retrieve formatted localized price.",
                        app.container.CrashlyticsLogger.getInstance(), "In_App_Purchase_Logging", "logBillingException");
                LocalizedPricesHelper.reportLocalizedPrices(activity, request, false);
            }
            else if (!(Boolean) u6.BillingSupport.isProductDetailsSupported(billingClient).first) {
                Log.e("In_App_Purchase_Logging", "RequestLocalizedPricesHelper::Product details not supported.");
                final String productIds = request.getProductIds();
                app.container.CrashlyticsLogger.getInstance().log("E/BillingExceptionLogger: Product ID: ".concat(productIds));
                app.container.CrashlyticsLogger.getInstance().log("E/BillingExceptionLogger: Billing error code: 0");
                up0.r("Product details not supported by billing API; unable to retrieve formatted localized price.",
                        app.container.CrashlyticsLogger.getInstance(), "In_App_Purchase_Logging", "logBillingException");
                LocalizedPricesHelper.reportLocalizedPrices(activity, request, false);
            }
            else {
                // Only a request containing no one-time purchase, on a client that supports
                // product details, gets this far.
                localizedPricesHelper.lazyInstance.getValue();
                // ProductQueryBuilder builds one query covering the request's products. The
                // handler receives the price helper and 0, while the eligibility branch passes its
                // own helper and 1.
                billingClient.queryProductDetails(ProductQueryBuilder.buildProductQuery(request),
                        new ProductDetailsResponseHandler(request, localizedPricesHelper, activity, 0));
            }
        }
        else if (task instanceof RequestOffersEligibilityTask) {
            Log.d("In_App_Purchase_Logging", "handleBillingTask - RequestOffersEligibility");
            final OffersEligibilityHelper offersEligibilityHelper = (OffersEligibilityHelper) this.offersEligibilityHelperLazy.getValue();
            final OfferRequests request2 = ((RequestOffersEligibilityTask) task).iapOffersRequest;
            // Mirrors the price branch: the same two checks and the same Crashlytics logging,
            // followed by a false report through reportOfferEligibilities.
            if (request2.containsOneTimePurchase()) {
                Log.e("In_App_Purchase_Logging", "RequestOffersEligibilityHelper::One-time purchases not supported.");
                final String productIds = request2.getProductIds();
                app.container.CrashlyticsLogger.getInstance().log("E/BillingExceptionLogger: Product ID: ".concat(productIds));
                app.container.CrashlyticsLogger.getInstance().log("E/BillingExceptionLogger: Billing error code: 0");
                up0.r("One-time purchases not supported; unable to determine offer eligibility.",
                        app.container.CrashlyticsLogger.getInstance(), "In_App_Purchase_Logging", "logBillingException");
                OffersEligibilityHelper.reportOfferEligibilities(activity, request2, false);
            }
            else if (!(Boolean) u6.BillingSupport.isProductDetailsSupported(billingClient).first) {
                Log.e("In_App_Purchase_Logging", "RequestOffersEligibilityHelper::Product details/offers not supported.");
                final String productIds = request2.getProductIds();
                app.container.CrashlyticsLogger.getInstance().log("E/BillingExceptionLogger: Product ID: ".concat(productIds));
                app.container.CrashlyticsLogger.getInstance().log("E/BillingExceptionLogger: Billing error code: 0");
                up0.r("Product details not supported by billing API; unable to determine offer eligibility.",
                        app.container.CrashlyticsLogger.getInstance(), "In_App_Purchase_Logging", "logBillingException");
                OffersEligibilityHelper.reportOfferEligibilities(activity, request2, false);
            }
            else {
                offersEligibilityHelper.lazyInstance.getValue();
                // Same query path as for prices, but the response handler gets the eligibility
                // helper and 1.
                billingClient.queryProductDetails(ProductQueryBuilder.buildProductQuery(request2),
                        new ProductDetailsResponseHandler(request2, offersEligibilityHelper, activity, 1));
            }
        }
        else {
            app.callbacks.Branches.unreachable();
        }
    }

    /**
     * Acts on a purchase result according to its response code. Code 0 launches work for each
     * purchase, code 1 only logs, code 7 logs and launches one job with the billing client, and
     * every other code is logged to Crashlytics and shown in an error dialog.
     */
    public final void onPurchasesUpdated(final app.support2.BillingResponse result, final List list) {
        final PurchaseLazyHolder purchaseLazyHolder = (PurchaseLazyHolder) this.purchaseHelperLazy.getValue();
        final pg.CoroutineScopeHolder scope = purchaseLazyHolder.scope;
        final app.support2.PlayBillingClient billingClient = this.billingClient;
        final int responseCode = result.responseCode;
        final MainContentActivity activity = this.activity;
        if (responseCode == 0) {
            // Code 0 with a null or empty list does nothing. Otherwise one job is launched per
            // purchase in the purchase helper's scope, in list order.
            if (list != null) {
                for (final Purchase purchase : (List<Purchase>) list) {
                    Log.d("In_App_Purchase_Logging", "onPurchasesUpdated - handlePurchase: " + purchase.a());
                    kg.CoroutineLauncher.launch(scope, null, null,
                            new q0_2(purchaseLazyHolder, activity, purchase, null, 9), 3);
                }
            }
        }
        else if (responseCode == 1) {
            Log.d("In_App_Purchase_Logging", "onPurchasesUpdated - user canceled");
        }
        else if (responseCode != 7) {
            final String debugMessage = result.debugMessage;
            Log.e("In_App_Purchase_Logging", "onPurchasesUpdated - purchase error: " + responseCode + ", " + debugMessage);
            final int errorCode = result.responseCode;
            app.container.CrashlyticsLogger.getInstance().log("E/BillingExceptionLogger: Billing error code: " + errorCode);
            up0.r("Error in onPurchasesUpdated", app.container.CrashlyticsLogger.getInstance(), "In_App_Purchase_Logging",
                    "logBillingException");
            purchaseLazyHolder.lazyErrorDialog.getValue();
            final int shownCode = result.responseCode;
            BillingErrorHelper.showErrorDialog(activity, shownCode, -1, -1);
        }
        else {
            // Code 7 is logged like an error but shows no dialog. Instead, one job is launched
            // with the billing client rather than with a purchase.
            final String debugMessage = result.debugMessage;
            Log.e("In_App_Purchase_Logging", "onPurchasesUpdated - purchase error: " + responseCode + ", " + debugMessage);
            kg.CoroutineLauncher.launch(scope, null, null,
                    new q0_2(purchaseLazyHolder, activity, billingClient, null, 10), 3);
        }
    }

    /**
     * Entry point for tasks. Under the lock it decides whether to run the task now or queue it,
     * and it runs the task only after leaving the lock, so handleBillingTask and its client calls
     * never execute while lock is held.
     */
    public final void scheduleTask(final PlenigoTask task) {
        boolean runNow;
        synchronized (lock) {
            runNow = true;
            if (this.initializationComplete) {
                Log.d("In_App_Purchase_Logging", "isInitializationComplete; prepare single task");
            }
            else {
                // tasks wait until the billing connection is set up; the connection is started only once
                Log.d("In_App_Purchase_Logging", "queue task in list");
                this.pendingTasks.add(task);
                if (!this.connectionStarted) {
                    this.connectionStarted = true;
                    // connect receives a BillingCallbacks built around this handler.
                    this.billingClient.connect(new f9.BillingCallbacks(this, 8));
                }
                runNow = false;
            }
        }
        // Queued tasks are not run here; they stay in pendingTasks.
        if (runNow) {
            handleBillingTask(task);
        }
    }
}
