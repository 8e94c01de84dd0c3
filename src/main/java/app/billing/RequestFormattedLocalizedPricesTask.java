/*
 * Value object for a queued PlenigoTask named "RequestFormattedLocalizedPrices" that carries the
 * offer requests whose localized prices are wanted. Equality uses the request object and the task
 * name, and the hash combines them as request·31 + name.
 */
package app.billing;

import app.jalnetor.OfferRequests;
import zf.StringUtils;

public final class RequestFormattedLocalizedPricesTask extends PlenigoTask {
    public final OfferRequests iapOffersRequest;
    public final String taskName;

    public RequestFormattedLocalizedPricesTask(OfferRequests iapOffersRequest) {
        // A null request is rejected here with NullPointerException, which hashCode relies on
        // since it calls the request's hashCode.
        iapOffersRequest.getClass();
        this.iapOffersRequest = iapOffersRequest;
        this.taskName = "RequestFormattedLocalizedPrices";
    }

    @Override
    public final String getTaskName() {
        return this.taskName;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof RequestFormattedLocalizedPricesTask)) {
                return false;
            }
            RequestFormattedLocalizedPricesTask other = (RequestFormattedLocalizedPricesTask) obj;
            // Because taskName is the same fixed string for every instance, equality in practice
            // comes down to StringUtils.areEqual on the requests.
            if (!StringUtils.areEqual(this.iapOffersRequest, other.iapOffersRequest) || !this.taskName.equals(other.taskName)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.taskName.hashCode() + (this.iapOffersRequest.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "RequestFormattedLocalizedPrices(iapOffersRequest=" + this.iapOffersRequest + ", taskName=" + this.taskName + ")";
    }
}
