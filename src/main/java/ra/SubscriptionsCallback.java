package ra;

import oa.SubscriptionGroup;

/** Receives the push subscription tree that a screen asked for. */
public interface SubscriptionsCallback {
    /** The root of the tree, or null when it could not be loaded. */
    void onSubscriptionsReceived(SubscriptionGroup root);
}
