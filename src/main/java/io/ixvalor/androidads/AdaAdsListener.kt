/*
 * Callbacks for finished initialisation and for received consents, each purpose mapped to a
 * nullable flag.
 */
package io.ixvalor.androidads

import io.ixvalor.androidads.consent.Purpose

interface AdaAdsListener {
    fun onInitialised()

    fun onConsentReceived(consents: Map<Purpose, Boolean?>)
}
