/*
 * Adds a consent gate to the base bidder: evaluateRequest also requires consentGiven.
 * onPurposeReceived sets consentGiven once, from false to true, and then re-evaluates at once.
 * Nothing here sets it back to false, so a later disallowed purpose leaves consent in place.
 */
package io.ixvalor.androidads.headerbidder

import logging.AdLogger
import io.ixvalor.androidads.consent.PurposeListener

abstract class HeaderBidderWithConsent : HeaderBidder(), PurposeListener {
    var consentGiven = false
        private set

    override fun evaluateRequest() {
        AdLogger.logger.log(
            "runRequest called on %s. Running: %s. Consent: %s. Active: %s",
            getNameOfHeaderBidder(),
            running,
            consentGiven,
            active
        )

        if (!running && consentGiven && active) {
            running = true
            request()
        }
    }

    override fun onPurposeReceived(allowed: Boolean) {
        AdLogger.logger.log("onPurposeReceived - headerbidder: %s - allowed: %s", getNameOfHeaderBidder(), allowed);

        // Only the first allowed purpose triggers a request, so repeated true signals do not start
        // extra requests.
        if (!consentGiven && allowed) {
            consentGiven = allowed

            evaluateRequest()
        }
    }
}
