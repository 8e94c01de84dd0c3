/*
 * Called on the thread that ran PushManager.loadSubscriptions, which need not be the main thread.
 */
package de.tordevo.android.lib.spon.push;

/** Gets the subscription tree that PushManager loaded; null when it could not be loaded. */
public interface SubscriptionCallback {
    void onSubscriptionsReceived(SubscriptionGroup root);
}
