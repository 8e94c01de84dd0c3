/*
 * Inner node of the subscription tree that keeps its children sorted by the position in which they
 * were added rather than by key.
 */
package oa;

import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * A group of subscriptions and groups, in the order they were added. The root group has a master
 * switch that turns the whole tree on or off.
 */
public final class SubscriptionGroup extends SubscriptionNode {
    private final Map<String, Integer> order = new HashMap<>();
    /**
     * The comparator looks each key up in order, so a key must be in order before it reaches the
     * tree. An unknown key would fail on unboxing null.
     */
    private final SortedMap<String, SubscriptionNode> children =
            new TreeMap<>((first, second) -> order.get(first) - order.get(second));

    public SubscriptionGroup(String name, String title) {
        super(name, title);
    }

    /** Adds a node at the end of this group. */
    public void add(SubscriptionNode node) {
        node.parent = this;
        // Runs before children.put so the comparator can find the new key. Re-adding a name keeps
        // its first position: adding a, b and then a again leaves a=0, b=1 and replaces a's node
        // in place.
        order.putIfAbsent(node.getName(), order.size());
        children.put(node.getName(), node);
    }

    /** The nodes of this group by their keys, in the order they were added. */
    public SortedMap<String, SubscriptionNode> getChildren() {
        return children;
    }

    public boolean isRoot() {
        return getParent() == null;
    }

    /**
     * Only the root group, the one with no parent, has a master switch.
     */
    public boolean hasMasterSwitch() {
        return isRoot();
    }

    /** The key under which the master switch is stored (SubscriptionPrefs). */
    public String getMasterSwitchKey() {
        return "master_switch_" + getName();
    }

    /** Whether the group holds exactly one subscription and nothing else. */
    public boolean isSingleSubscription() {
        // The size check comes first, so firstKey is never called on an empty map, where it would
        // throw.
        return children.size() == 1 && children.get(children.firstKey()) instanceof Subscription;
    }
}
