/*
 * Reports an offer eligibility result to the page in the active WebView. run() builds a JSONObject
 * with id "EligibleForOffer", the product, base plan and offer ids, and the eligibility and error
 * flags. It then hands the text and a javascript: sendMessage template to ig.n_2.c0 and loads the
 * result. The message matches FormattedPriceRunnable's layout except for the id and the isEligible
 * field.
 */
package app.devsettings;

import de.tordevo.android.app.spon.activities.MainContentActivity;

import org.json.JSONException;
import org.json.JSONObject;

import logging.LogHelper;

/**
 * Runnable to asynchronously dispatch information about whether the user is eligible for an
 * offer.
 * {@see MainContentActivity}
 */
public final class OfferEligibilityRunnable implements Runnable {

    public final boolean isEligible;
    public final String productId;
    public final String basePlanId;
    public final String offerId;
    public final boolean hasError;
    public final MainContentActivity activity;

    /**
     * The three ids come before the two booleans, isEligible and then hasError.
     * FormattedPriceRunnable instead takes its price before the ids.
     */
    public OfferEligibilityRunnable(MainContentActivity activity, String productId, String basePlanId, String offerId, boolean isEligible, boolean hasError) {
        this.isEligible = isEligible;
        this.productId = productId;
        this.basePlanId = basePlanId;
        this.offerId = offerId;
        this.hasError = hasError;
        this.activity = activity;
    }

    @Override
    public void run() {
        final MainContentActivity activity = this.activity;
        final boolean isEligible = this.isEligible;
        final String subscription = this.productId;
        final String basePlan = this.basePlanId;
        final String offer = this.offerId;
        final boolean error = this.hasError;

        // A failed put is only logged, and the partly built object is still sent.
        JSONObject message = new JSONObject();
        try {
            message.put("id", "EligibleForOffer");
            message.put("productId", subscription);
            message.put("basePlanId", basePlan);
            message.put("offerId", offer);
            message.put("isEligible", isEligible);
            message.put("hasError", error);
        } catch (JSONException e) {
            LogHelper.logError("error composing OfferEligibility payload: ", e.getMessage(), "JavascriptCalls");
        }

        String response = message.toString();

        // The active WebView is looked up at run time, so the message goes to whichever WebView
        // the controller reports then.
        activity.webViewController.getActiveWebView(activity).loadUrl(
                ig.n_2.c0(
                        "javascript:window.navigator.webBridge.sendMessage('%1s')",
                        "%1s", response));
    }

}
