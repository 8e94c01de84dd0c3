/*
 * Event that carries whether the ad server may be called.
 */
package io.ixvalor.androidads.events

data class AdServerConsentEvent(val consentGiven: Boolean)
