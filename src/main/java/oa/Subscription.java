/*
 * Leaf of the subscription tree: one push tag with a title and a description, keyed in its group
 * by a prefixed form of the tag.
 */
package oa;

/**
 * One push subscription (a push tag). Its key in the group is its preference key, "sub>" followed
 * by the tag.
 */
public final class Subscription extends SubscriptionNode {
    private final String subscriptionId;
    private final String description;

    public Subscription(String subscriptionId, String title, String description) {
        // The key is built once here. For example, tag "abc" gives "sub>abc", and getPreferenceKey
        // returns that same string.
        super("sub>" + subscriptionId, title);
        this.subscriptionId = subscriptionId;
        this.description = description;
    }

    /** The push tag. */
    public String getSubscriptionId() {
        return subscriptionId;
    }

    public String getDescription() {
        return description;
    }

    /** The key under which the subscription's switch is stored (SubscriptionPrefs). */
    public String getPreferenceKey() {
        return getName();
    }
}
