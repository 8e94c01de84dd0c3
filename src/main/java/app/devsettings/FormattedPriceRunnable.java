/*
 * Sends a subscription price result to the page in the active WebView as a JSON message. run()
 * copies the constructor's values into a JSONObject with id "FormattedPrice". It then hands the
 * serialized text and a javascript: sendMessage template to ig.n_2.c0 and loads the result into
 * whichever WebView the controller reports as active.
 */
package app.devsettings;

import de.tordevo.android.app.spon.activities.MainContentActivity;

import org.json.JSONException;
import org.json.JSONObject;

import logging.LogHelper;

/**
 * Runnable to asynchronously dispatch information about the localized price of a Subscription product.
 * {@see MainContentActivity}
 */
public final class FormattedPriceRunnable implements Runnable {

    public final String formattedPrice;
    public final String productId;
    public final String basePlanId;
    public final String offerId;
    /**
     * True when the price lookup failed. It is sent unchanged as the hasError field next to the
     * price.
     */
    public final boolean hasError;
    public final MainContentActivity activity;

    /**
     * Argument order is activity, price, then product, base plan and offer ids, then the error
     * flag. OfferEligibilityRunnable takes its ids before its booleans.
     */
    public FormattedPriceRunnable(MainContentActivity activity, String formattedPrice, String productId, String basePlanId, String offerId, boolean hasError) {
        this.formattedPrice = formattedPrice;
        this.productId = productId;
        this.basePlanId = basePlanId;
        this.offerId = offerId;
        this.hasError = hasError;
        this.activity = activity;
    }

    @Override
    public void run() {
        final MainContentActivity activity = this.activity;
        final String formattedPrice = this.formattedPrice;
        final String subscription = this.productId;
        final String basePlan = this.basePlanId;
        final String offer = this.offerId;
        final boolean error = this.hasError;

        // If a put throws, the error is only logged and the object built so far is still sent, so
        // later fields can be missing from the message.
        JSONObject message = new JSONObject();
        try {
            message.put("id", "FormattedPrice");
            message.put("productId", subscription);
            message.put("basePlanId", basePlan);
            message.put("offerId", offer);
            message.put("formattedPrice", formattedPrice);
            message.put("hasError", error);
        } catch (JSONException e) {
            LogHelper.logError("error composing FormattedLocalizedPrice payload: ", e.getMessage(), "JavascriptCalls");
        }

        String response = message.toString();

        // The WebView is looked up when run() executes, not when the runnable is created.
        activity.webViewController.getActiveWebView(activity).loadUrl(
                ig.n_2.c0(
                        "javascript:window.navigator.webBridge.sendMessage('%1s')",
                        "%1s",
                        response));
    }

}
