/*
 * Turns the push settings groups that the loader returns into a tree of SubscriptionGroup and
 * Subscription nodes, and answers lookups on the last tree loaded. requestSubscriptions registers
 * a listener with the loader. When the listener fires, the group is converted recursively, kept as
 * rootGroup if the load succeeded, and passed to the caller's weakly held callback. Every query
 * walks the stored tree breadth-first through nodes(), so until a load has succeeded, queries
 * return null or empty lists.
 */
package ra;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import app.settings.PushSettingsGroup;
import app.settings.PushSettingsLoader;
import app.settings.PushSettingsTag;
import app.settings.ToggleListener;

import oa.Subscription;
import oa.SubscriptionGroup;
import oa.SubscriptionNode;

/**
 * The push subscription tree of the older push settings screens, built from the push settings
 * groups and tags that the push settings loader loads (and keeps for six hours).
 */
public final class SubscriptionRepository {
    private final PushSettingsLoader loader;
    /** Listeners given to the loader, which holds them weakly, until they are answered. */
    private final List<ToggleListener> pending = new ArrayList<>();
    /**
     * volatile so that a tree stored from the loader's callback is seen by readers on other
     * threads. A failed load leaves the previous tree in place.
     */
    private volatile SubscriptionGroup rootGroup;

    public SubscriptionRepository(PushSettingsLoader loader) {
        this.loader = loader;
    }

    /** Loads the tree and hands its root, or null when loading failed, to the callback. */
    public void requestSubscriptions(final WeakReference<SubscriptionsCallback> callback) {
        ToggleListener listener = new ToggleListener() {
            @Override
            public void onToggle(PushSettingsGroup group, boolean failed) {
                // Once answered, the listener leaves pending and can be collected. A listener that
                // is never called stays in pending as long as the repository lives.
                synchronized (pending) {
                    pending.remove(this);
                }
                // A null group and a failed load both give null, which is what the callback
                // receives in either case.
                SubscriptionGroup root = group == null || failed ? null : toGroup(group);
                if (root != null) {
                    rootGroup = root;
                }
                // The callback is held weakly, so a screen that has gone away is not kept alive
                // and is simply skipped.
                SubscriptionsCallback target = callback.get();
                if (target != null) {
                    target.onSubscriptionsReceived(root);
                }
            }
        };
        // The listener is added before the loader sees it. If the loader answered at once on this
        // thread, the removal would then still come after the add; in the reverse order the
        // listener would stay stuck in pending.
        synchronized (pending) {
            pending.add(listener);
        }
        // The entry in pending is the strong reference. Without it, this weak reference would be
        // the only one, and the listener could be collected before it is called.
        loader.addCallback(new WeakReference<>(listener));
    }

    /** The root of the tree last loaded, or null. */
    public SubscriptionGroup getRootGroup() {
        return rootGroup;
    }

    /** The node with the given key, searched breadth-first from the root, or null. */
    public SubscriptionNode findNode(String name) {
        // Matches on getName. The first match in breadth-first order wins, so a shallower node
        // shadows a deeper one with the same name.
        for (SubscriptionNode node : nodes()) {
            if (node.getName().equals(name)) {
                return node;
            }
        }
        return null;
    }

    /** Every subscription of the tree with the given tag (a tag may sit in several groups). */
    public List<Subscription> getSubscriptions(String subscriptionId) {
        List<Subscription> found = new ArrayList<>();
        for (SubscriptionNode node : nodes()) {
            if (node instanceof Subscription && ((Subscription) node).getSubscriptionId().equals(subscriptionId)) {
                found.add((Subscription) node);
            }
        }
        return found;
    }

    /** The tags of all subscriptions that the tree offers. */
    public List<String> getActiveSubscriptionIds() {
        List<String> ids = new ArrayList<>();
        for (SubscriptionNode node : nodes()) {
            // Keeps each id once, in the order first seen: if tag x sits in two groups, x appears
            // once.
            if (node instanceof Subscription && !ids.contains(((Subscription) node).getSubscriptionId())) {
                ids.add(((Subscription) node).getSubscriptionId());
            }
        }
        return ids;
    }

    /**
     * Flattens the tree level by level: first the root, then its children, then their children.
     * With no tree, the list is empty.
     */
    private List<SubscriptionNode> nodes() {
        List<SubscriptionNode> nodes = new ArrayList<>();
        LinkedList<SubscriptionNode> queue = new LinkedList<>();
        if (rootGroup != null) {
            queue.add(rootGroup);
        }
        while (!queue.isEmpty()) {
            SubscriptionNode node = queue.remove();
            nodes.add(node);
            if (node instanceof SubscriptionGroup) {
                // Children are queued in the order their map's values() returns them.
                queue.addAll(((SubscriptionGroup) node).getChildren().values());
            }
        }
        return nodes;
    }

    /**
     * Recurses once for each nested group, so the tree's depth follows the settings. Each group's
     * tags are added before its child groups.
     */
    private static SubscriptionGroup toGroup(PushSettingsGroup settings) {
        SubscriptionGroup group = new SubscriptionGroup(settings.key, settings.title);
        for (Object tag : settings.pushSettingsTags) {
            PushSettingsTag settingsTag = (PushSettingsTag) tag;
            group.add(new Subscription(settingsTag.subscription, settingsTag.title, settingsTag.description));
        }
        if (settings.pushSettingsGroups != null) {
            for (Object child : settings.pushSettingsGroups.values()) {
                group.add(toGroup((PushSettingsGroup) child));
            }
        }
        return group;
    }
}
