/*
 * Base of the tree nodes. The name is fixed at construction, while SubscriptionGroup.add sets
 * parent when it attaches the node.
 */
package de.tordevo.android.lib.spon.push;

/** A node of the push subscription tree: a subscription or a group of them. */
public abstract class SubscriptionNode {
    private final String name;
    /** The group that holds this node; null for the root. */
    public SubscriptionGroup parent;

    SubscriptionNode(String name) {
        this.name = name;
    }

    /** The node's title, as the settings screen shows it. */
    public String getName() {
        return name;
    }
}
