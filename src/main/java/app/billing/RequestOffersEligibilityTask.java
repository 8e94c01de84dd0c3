/*
 * Task holding one OfferRequests under the fixed name "RequestOffersEligibility"; equals, hashCode
 * and toString use both fields.
 */
package app.billing;

import app.jalnetor.OfferRequests;

import java.util.Objects;

public final class RequestOffersEligibilityTask extends PlenigoTask {
    public final OfferRequests iapOffersRequest;
    public final String taskName;

    public RequestOffersEligibilityTask(OfferRequests iapOffersRequest) {
        // A null request fails at once with a NullPointerException whose message is
        // "iapOffersRequest".
        Objects.requireNonNull(iapOffersRequest, "iapOffersRequest");
        this.iapOffersRequest = iapOffersRequest;
        this.taskName = "RequestOffersEligibility";
    }

    @Override
    public String getTaskName() {
        return this.taskName;
    }

    public int hashCode() {
        int requestHash = this.iapOffersRequest.hashCode();
        // The hash is requestHash * 31 plus the name's hash. It is built from the same two fields
        // as equals, so equal tasks hash alike.
        return requestHash * 31 + this.taskName.hashCode();
    }

    public String toString() {
        return "RequestOffersEligibility(iapOffersRequest=" + this.iapOffersRequest + ", taskName=" + this.taskName + ')';
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof RequestOffersEligibilityTask)) {
            return false;
        } else {
            RequestOffersEligibilityTask other = (RequestOffersEligibilityTask)o;
            // Because the name never changes, two tasks are equal exactly when their requests are
            // equal.
            if (!Objects.equals(this.iapOffersRequest, other.iapOffersRequest)) {
                return false;
            } else {
                return Objects.equals(this.taskName, other.taskName);
            }
        }
    }
}
