/*
 * Sends formatted localized prices for offers to the activity by posting FormattedPriceRunnable on
 * the UI thread. reportLocalizedPrices is the bulk path: it sends an empty price for every
 * requested offer with the given error flag. sendLocalizedPrice sends the price for one offer.
 */
package app.billing;

import android.util.Log;

import c3.InstanceFactory;
import de.tordevo.android.app.spon.activities.MainContentActivity;
import kf.LazyValue;
import app.jalnetor.OfferRequest;
import app.jalnetor.OfferRequests;
import app.devsettings.FormattedPriceRunnable;

import java.util.Iterator;

public final class LocalizedPricesHelper {
    public final LazyValue lazyInstance = new LazyValue(new InstanceFactory(18));

    public static void reportLocalizedPrices(MainContentActivity mainContentActivity, OfferRequests offerRequests, boolean hasError) {
        offerRequests.getClass();
        Iterator it = offerRequests.requests.iterator();
        it.getClass();
        while (it.hasNext()) {
            Object next = it.next();
            next.getClass();
            OfferRequest offer = (OfferRequest) next;
            // An empty string is sent as the price, so each offer still gets one reply when no
            // price is known. For example, 3 requests yield 3 empty replies.
            sendLocalizedPrice(mainContentActivity, "", offer.productId, offer.basePlanId, offer.offerId, hasError);
        }
    }

    public static void sendLocalizedPrice(MainContentActivity mainContentActivity, String formattedLocalizedPrice, String productId, String basePlanId, String offerId, boolean hasError) {
        // Nothing is logged or posted while the activity is finishing. The check is repeated after
        // logging, right before posting.
        if (!mainContentActivity.isFinishing()) {
            Log.d("In_App_Purchase_Logging", "RequestLocalizedPricesHelper::sending formatted localized price: " + formattedLocalizedPrice + " | productId == " + productId + ", basePlanId == " + basePlanId + ", offerId == " + offerId + ", hasError == " + hasError);
            if (!mainContentActivity.isFinishing()) {
                mainContentActivity.runOnUiThread(new FormattedPriceRunnable(mainContentActivity, formattedLocalizedPrice, productId, basePlanId, offerId, hasError));
            }
        }
    }
}
