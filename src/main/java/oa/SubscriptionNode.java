/*
 * Shared base of subscriptions and groups: a key, a title and a link to the group that holds the
 * node.
 */
package oa;

/** A node of the push subscription tree of the older push settings screens. */
public abstract class SubscriptionNode {
    private final String name;
    private final String title;
    /**
     * Package-private so SubscriptionGroup.add can set it; it stays null until the node is added
     * to a group.
     */
    SubscriptionGroup parent;

    SubscriptionNode(String name, String title) {
        this.name = name;
        this.title = title;
    }

    /** The node's key in its group. */
    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    /** The group that holds this node; null for the root. */
    public SubscriptionGroup getParent() {
        return parent;
    }
}
