/*
 * Sends offer eligibility results to the activity by posting OfferEligibilityRunnable on the UI
 * thread. reportOfferEligibilities is the bulk path: it reports every requested offer as not
 * eligible with the given error flag. sendOfferEligibility sends one result.
 */
package app.billing;

import android.util.Log;

import c3.InstanceFactory;
import de.tordevo.android.app.spon.activities.MainContentActivity;
import kf.LazyValue;
import app.jalnetor.OfferRequest;
import app.jalnetor.OfferRequests;
import app.devsettings.OfferEligibilityRunnable;

import java.util.Iterator;

public final class OffersEligibilityHelper {
    public final LazyValue lazyInstance = new LazyValue(new InstanceFactory(19));

    public static void reportOfferEligibilities(MainContentActivity mainContentActivity, OfferRequests offerRequests, boolean hasError) {
        offerRequests.getClass();
        Iterator it = offerRequests.requests.iterator();
        it.getClass();
        while (it.hasNext()) {
            Object next = it.next();
            next.getClass();
            OfferRequest offer = (OfferRequest) next;
            // false is passed for eligible, so with no usable data each offer is reported
            // ineligible rather than skipped.
            sendOfferEligibility(mainContentActivity, offer.productId, offer.basePlanId, offer.offerId, false, hasError);
        }
    }

    public static void sendOfferEligibility(MainContentActivity mainContentActivity, String productId, String basePlanId, String offerId, boolean eligible, boolean hasError) {
        // Nothing is logged or posted while the activity is finishing. The check runs again right
        // before posting.
        if (!mainContentActivity.isFinishing()) {
            Log.d("In_App_Purchase_Logging", "RequestOffersEligibilityHelper::sending offer eligibility: " + eligible + " | productId == " + productId + ", basePlanId == " + basePlanId + ", offerId == " + offerId + ", hasError == " + hasError);
            if (!mainContentActivity.isFinishing()) {
                mainContentActivity.runOnUiThread(new OfferEligibilityRunnable(mainContentActivity, productId, basePlanId, offerId, eligible, hasError));
            }
        }
    }
}
