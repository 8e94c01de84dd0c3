/*
 * Value object describing a purchase request, queued as a PlenigoTask under the fixed name
 * "MakePurchase". It holds the in-app purchase request, the product ids the new purchase may
 * replace, and two redirect targets. Equality, hashing and the readable string are all built from
 * these five fields.
 */
package app.billing;

import java.util.ArrayList;

import redirect.RedirectUrl;
import app.jalnetor.InAppPurchaseRequest;
import w1.LogHelper;
import zf.StringUtils;

public final class MakePurchaseTask extends PlenigoTask {
    public final InAppPurchaseRequest inAppPurchaseRequest;
    /**
     * A raw ArrayList of the ids to replace, compared with the list's own equals, so both order
     * and elements must match.
     */
    public final ArrayList productIdsToUpgradeFrom;
    public final RedirectUrl redirectOnPurchaseUrl;
    public final RedirectUrl redirectOnRefreshUrl;
    public final String taskName;

    public MakePurchaseTask(InAppPurchaseRequest inAppPurchaseRequest, ArrayList productIdsToUpgradeFrom, RedirectUrl redirectOnPurchaseUrl, RedirectUrl redirectOnRefreshUrl) {
        // Only the request is null-checked here. The other three values must be non-null as well,
        // because equals, hashCode and toString call methods on them.
        inAppPurchaseRequest.getClass();
        this.inAppPurchaseRequest = inAppPurchaseRequest;
        this.productIdsToUpgradeFrom = productIdsToUpgradeFrom;
        this.redirectOnPurchaseUrl = redirectOnPurchaseUrl;
        this.redirectOnRefreshUrl = redirectOnRefreshUrl;
        this.taskName = "MakePurchase";
    }

    @Override
    public final String getTaskName() {
        return this.taskName;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof MakePurchaseTask)) {
                return false;
            }
            MakePurchaseTask other = (MakePurchaseTask) obj;
            // The request is compared with StringUtils.areEqual and the remaining fields with this
            // object's equals; the first mismatch returns false.
            if (!StringUtils.areEqual(this.inAppPurchaseRequest, other.inAppPurchaseRequest) || !this.productIdsToUpgradeFrom.equals(other.productIdsToUpgradeFrom) || !this.redirectOnPurchaseUrl.equals(other.redirectOnPurchaseUrl) || !this.redirectOnRefreshUrl.equals(other.redirectOnRefreshUrl) || !this.taskName.equals(other.taskName)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Standard 31-multiplier chain, equal to req·31⁴ + ids·31³ + purchaseUrl·31² +
        // refreshUrl·31 + name, with int overflow wrapping silently.
        return this.taskName.hashCode() + ((this.redirectOnRefreshUrl.hashCode() + ((this.redirectOnPurchaseUrl.hashCode() + ((this.productIdsToUpgradeFrom.hashCode() + (this.inAppPurchaseRequest.hashCode() * 31)) * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        // Produces text of the form MakePurchase(inAppPurchaseRequest=…,
        // productIdsToUpgradeFrom=…, redirectOnPurchaseUrl=…, redirectOnRefreshUrl=…,
        // taskName=MakePurchase).
        return LogHelper.appendAndBuild(new StringBuilder("MakePurchase(inAppPurchaseRequest=").append(this.inAppPurchaseRequest)
                .append(", productIdsToUpgradeFrom=").append(this.productIdsToUpgradeFrom).append(", redirectOnPurchaseUrl=").append(this.redirectOnPurchaseUrl)
                .append(", redirectOnRefreshUrl=").append(this.redirectOnRefreshUrl).append(", taskName="), this.taskName, ")");
    }
}
