/*
 * Leaf node of the tree. The constructor derives the preference key once, so id a gives sub>a, the
 * key that PushManager reads and writes.
 */
package de.tordevo.android.lib.spon.push;

/**
 * One push subscription (a push tag). Its switch is stored under preferenceKey: "sub>" and the tag.
 */
public class Subscription extends SubscriptionNode {
    public final String subscriptionId;
    public final String description;
    public final String preferenceKey;

    public Subscription(String subscriptionId, String name, String description) {
        super(name);
        this.subscriptionId = subscriptionId;
        this.description = description;
        this.preferenceKey = "sub>" + subscriptionId;
    }
}
