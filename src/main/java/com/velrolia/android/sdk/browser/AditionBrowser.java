/*
 * Opens the landing page of a clicked ad, given its URL; AditionBrowserImpl opens it in the SDK's
 * own activity.
 */
package com.velrolia.android.sdk.browser;

/** Opens the landing page of an ad that was clicked. */
public interface AditionBrowser {
    void openBrowserForAd(String url);
}
