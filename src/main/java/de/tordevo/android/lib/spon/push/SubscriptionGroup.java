/*
 * Keeps children in insertion order: each new key gets the next number in order, and the TreeMap
 * compares keys by those numbers.
 */
package de.tordevo.android.lib.spon.push;

import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * A group of subscriptions and groups, in the order they were added (a subscription under its
 * preference key, a group under its name). A group with a master switch stores it under
 * masterSwitchKey; the root's master switch turns push on or off.
 */
public class SubscriptionGroup extends SubscriptionNode {
    private final Map<String, Integer> order = new HashMap<>();
    public final SortedMap<String, SubscriptionNode> children =
            new TreeMap<>((first, second) -> order.get(first) - order.get(second));
    public final boolean hasMasterSwitch;
    public final String masterSwitchKey;

    public SubscriptionGroup(String name, boolean hasMasterSwitch) {
        super(name);
        this.hasMasterSwitch = hasMasterSwitch;
        this.masterSwitchKey = "master_" + name;
    }

    public void add(SubscriptionNode node) {
        String key = node instanceof Subscription ? ((Subscription) node).preferenceKey : node.getName();
        node.parent = this;
        // Must run before put, or the comparator would find no number for the new key. putIfAbsent
        // keeps the first position of a repeated key: adding a, b, a leaves the order a, b,
        // holding the second a's node.
        order.putIfAbsent(key, order.size());
        children.put(key, node);
    }

    public boolean isRoot() {
        return parent == null;
    }

    /** Whether the group holds just one subscription, which the screen shows in its place. */
    public boolean hasSingleChild() {
        // size is checked first, so firstKey never runs on an empty map.
        return children.size() == 1 && children.get(children.firstKey()) instanceof Subscription;
    }
}
