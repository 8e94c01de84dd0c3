/*
 * Handles a product details result for a batch of offer requests. It answers localized price
 * requests when which is 0 and eligibility requests for any other value. On a non-zero billing
 * code, it logs the code with all product ids and reports every offer through the matching helper
 * with the error flag set. On success, for each requested offer it scans the returned products by
 * product id and resolves the offer with MediaUtils.resolveOffer. A match sends a price or an
 * eligibility result; no match sends an empty price or false.
 */
package app.billing;

import android.util.Log;

import com.google.android.gms.internal.ads.up0;

import app.container.CrashlyticsLogger;
import de.tordevo.android.app.spon.activities.MainContentActivity;
import kc.BillingIssue;
import ma.DataPair;
import app.support2.BillingResponse;
import n3.ProductDetailsListener;
import n3.ProductInfo;
import app.jalnetor.OfferRequest;
import app.jalnetor.OfferRequests;
import u6.PublicationIdHelper;
import u8.MediaUtils;
import v3.ConfigUtils;
import zf.StringUtils;

import java.util.Iterator;
import java.util.List;

public final class ProductDetailsResponseHandler implements ProductDetailsListener {
    /**
     * 0 selects the localized-price branch; no other value is listed, so 1, 2 or -5 all take the
     * eligibility branch.
     */
    public final int which;
    public final OfferRequests offerRequests;
    public final MainContentActivity mainContentActivity;

    public ProductDetailsResponseHandler(OfferRequests offerRequests, Object o, MainContentActivity mainContentActivity, int which) {
        this.which = which;
        this.offerRequests = offerRequests;
        this.mainContentActivity = mainContentActivity;
    }

    @Override
    public final void onProductDetailsResponse(BillingResponse billingResult, DataPair productDetailsResult) {
        switch (which) {
            case 0:
                billingResult.getClass();
                Log.d("In_App_Purchase_Logging", "RequestLocalizedPricesHelper::queryProductDetails - billingResult: " + billingResult.responseCode + ", " + billingResult.debugMessage);
                // Any non-zero code skips matching entirely. All offers get an empty price with
                // hasError true; for example, 3 offers yield 3 empty replies.
                if (billingResult.responseCode != 0) {
                    Log.e("In_App_Purchase_Logging", "RequestLocalizedPricesHelper::unable to query product details: " + billingResult.responseCode);
                    int responseCode = billingResult.responseCode;
                    ConfigUtils.logValue("E/BillingExceptionLogger: Product ID: ", this.offerRequests.getProductIds(), CrashlyticsLogger.getInstance())
                            .log("E/BillingExceptionLogger: Billing error code: " + responseCode);
                    up0.r("Error querying product details to retrieve formatted localized price.", CrashlyticsLogger.getInstance(), "In_App_Purchase_Logging", "logBillingException");
                    LocalizedPricesHelper.reportLocalizedPrices(this.mainContentActivity, this.offerRequests, true);
                } else {
                    // Each offer rescans the whole product list, so the work grows as offers ×
                    // products. If the list holds two products with the same id, the offer
                    // receives two price replies.
                    Iterator offers = this.offerRequests.requests.iterator();
                    offers.getClass();
                    while (offers.hasNext()) {
                        Object offerObject = offers.next();
                        offerObject.getClass();
                        OfferRequest offer = (OfferRequest) offerObject;
                        String offerId = offer.offerId;
                        String basePlanId = offer.basePlanId;
                        String productId = offer.productId;
                        // first holds the returned ProductInfo list; each element is cast on the
                        // way through.
                        Iterator it = ((List) productDetailsResult.first).iterator();
                        boolean found = false;
                        while (it.hasNext()) {
                            Object next = it.next();
                            next.getClass();
                            ProductInfo product = (ProductInfo) next;
                            // The match is by product id only; the base plan and offer are picked
                            // inside MediaUtils.resolveOffer.
                            if (StringUtils.areEqual(product.productId, productId)) {
                                SheetSettleRunnable offerResult = MediaUtils.resolveOffer(product, basePlanId, offerId);
                                // behavior is cast to String and sent as the formatted price with
                                // hasError false.
                                Log.d("In_App_Purchase_Logging", "RequestLocalizedPricesHelper::found formatted localized price from offerTokenResult: " + ((String) offerResult.behavior));
                                LocalizedPricesHelper.sendLocalizedPrice(this.mainContentActivity, (String) offerResult.behavior, productId, basePlanId, offerId, false);
                                found = true;
                            }
                        }
                        // This branch only runs after code 0, so the logged code is always 0 here.
                        // An empty price is sent with hasError false.
                        if (!found) {
                            Log.e("In_App_Purchase_Logging", "RequestLocalizedPricesHelper::product with matching productId not found.");
                            int responseCode = billingResult.responseCode;
                            ConfigUtils.logValue("E/BillingExceptionLogger: Product ID: ", productId, CrashlyticsLogger.getInstance())
                                    .log("E/BillingExceptionLogger: Billing error code: " + responseCode);
                            up0.r("Unable to find matching product to retrieve formatted localized price.", CrashlyticsLogger.getInstance(), "In_App_Purchase_Logging", "logBillingException");
                            LocalizedPricesHelper.sendLocalizedPrice(this.mainContentActivity, "", productId, basePlanId, offerId, false);
                        }
                        // This report sits inside the offer loop, so with 3 offers the same
                        // unfetched list is reported 3 times.
                        List list = (List) productDetailsResult.second;
                        list.getClass();
                        PublicationIdHelper.reportUnfetchedProducts(BillingIssue.UNFETCHED_PRODUCT_DURING_QUERY_FOR_LOCALIZED_PRICE, list);
                    }
                }
                return;
            default:
                billingResult.getClass();
                Log.d("In_App_Purchase_Logging", "RequestOffersEligibilityHelper::queryProductDetails - billingResult: " + billingResult.responseCode + ", " + billingResult.debugMessage);
                // Same failure handling as the price branch, except every offer is reported
                // ineligible with hasError true.
                if (billingResult.responseCode != 0) {
                    Log.e("In_App_Purchase_Logging", "RequestOffersEligibilityHelper::unable to query product details: " + billingResult.responseCode);
                    int responseCode = billingResult.responseCode;
                    ConfigUtils.logValue("E/BillingExceptionLogger: Product ID: ", this.offerRequests.getProductIds(), CrashlyticsLogger.getInstance())
                            .log("E/BillingExceptionLogger: Billing error code: " + responseCode);
                    up0.r("Error querying product details to determine offer eligibility.", CrashlyticsLogger.getInstance(), "In_App_Purchase_Logging", "logBillingException");
                    OffersEligibilityHelper.reportOfferEligibilities(this.mainContentActivity, this.offerRequests, true);
                } else {
                    Iterator offers = this.offerRequests.requests.iterator();
                    offers.getClass();
                    while (offers.hasNext()) {
                        Object offerObject = offers.next();
                        offerObject.getClass();
                        OfferRequest offer = (OfferRequest) offerObject;
                        String productId = offer.productId;
                        String basePlanId = offer.basePlanId;
                        String offerId = offer.offerId;
                        Iterator it = ((List) productDetailsResult.first).iterator();
                        boolean found = false;
                        while (it.hasNext()) {
                            Object next = it.next();
                            next.getClass();
                            ProductInfo product = (ProductInfo) next;
                            if (StringUtils.areEqual(product.productId, productId)) {
                                // The result is resolved with the offer's base plan and offer id;
                                // callback and posted decide eligibility.
                                SheetSettleRunnable offerResult = MediaUtils.resolveOffer(product, basePlanId, offerId);
                                String offerToken = (String) offerResult.callback;
                                // Eligibility needs a non-null, non-empty token in callback and
                                // posted false. For example, token "abc" with posted true still
                                // gives false.
                                boolean eligible = offerToken != null && offerToken.length() != 0 && !offerResult.posted;
                                Log.d("In_App_Purchase_Logging", "RequestOffersEligibilityHelper::found eligibility for offer: " + eligible + " (productId == " + productId + " | basePlanId == " + basePlanId + " | offerId == " + offerId + ")");
                                OffersEligibilityHelper.sendOfferEligibility(this.mainContentActivity, productId, basePlanId, offerId, eligible, false);
                                found = true;
                            }
                        }
                        // Here the unfetched list is reported before the not-found check, the
                        // reverse of the price branch; it is still reported once per offer.
                        List list = (List) productDetailsResult.second;
                        list.getClass();
                        PublicationIdHelper.reportUnfetchedProducts(BillingIssue.UNFETCHED_PRODUCT_DURING_QUERY_FOR_ELIGIBILITY, list);
                        // An unmatched offer is sent as ineligible with hasError false, and the
                        // logged code is the success value 0.
                        if (!found) {
                            Log.e("In_App_Purchase_Logging", "RequestOffersEligibilityHelper::product with matching productId not found.");
                            int responseCode = billingResult.responseCode;
                            ConfigUtils.logValue("E/BillingExceptionLogger: Product ID: ", productId, CrashlyticsLogger.getInstance())
                                    .log("E/BillingExceptionLogger: Billing error code: " + responseCode);
                            up0.r("Unable to find matching product to determine offer eligibility.", CrashlyticsLogger.getInstance(), "In_App_Purchase_Logging", "logBillingException");
                            OffersEligibilityHelper.sendOfferEligibility(this.mainContentActivity, productId, basePlanId, offerId, false, false);
                        }
                    }
                }
                return;
        }
    }
}
