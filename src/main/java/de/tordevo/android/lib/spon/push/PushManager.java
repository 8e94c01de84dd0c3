/*
 * Keeps the subscription tree loaded from the server, together with this device's own subscription
 * switches. loadSubscriptions fetches the tree, parses it into groups and subscriptions, stores it
 * in rootGroup and passes it to a weakly held callback. findNode, collectSubscriptions and
 * getSubscriptionsById walk that tree. subscribe and unsubscribe write a sub> flag in push_prefs,
 * then send every switched-on id to the push API.
 */
package de.tordevo.android.lib.spon.push;

import de.tordevo.android.lib.spon.push.gcm.PushRequest;
import android.util.Log;
import app.util4.ChapterUtilsKt;

import de.tordevo.android.lib.spon.application.SponApplication;
import de.tordevo.android.lib.spon.application.UrlUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The push subscriptions of this device: the tree that the server offers
 * (application.push.subscriptions, a JSON group: name, masterSwitch, children of groups and of
 * subscriptions with id, name and description).
 */
public class PushManager {
    public SubscriptionGroup rootGroup = null;
    /** The sections whose pages offer a push subscription; null until known. */
    public List<String> availableRessorts = null;
    /** The web screen whose push menu shows the subscriptions, if any. */
    private WeakReference<?> fragmentReference = null;

    public void setFragmentReference(WeakReference<?> fragment) {
        fragmentReference = fragment;
    }

    public boolean isRessortAvailable(List<String> ressorts, String ressortUrl) {
        // Checks the list passed in, not availableRessorts, so the argument must not be null.
        return ressorts.contains(ressortUrl);
    }

    /** Whether the device holds the subscription (its box in the push settings, push_prefs "sub>" and its id). */
    public static boolean isSubscribed(String subscriptionId) {
        // Uses the same key as Subscription.preferenceKey, so a tree node and this check refer to
        // one switch. A missing key counts as not subscribed.
        return pushPrefs().getBoolean("sub>" + subscriptionId, false);
    }

    public void subscribe(String subscriptionId) {
        setSubscribed(subscriptionId, true);
    }

    public void unsubscribe(String subscriptionId) {
        setSubscribed(subscriptionId, false);
    }

    /** Stores the subscription's state and sends the device's subscriptions to the push API. */
    private void setSubscribed(String subscriptionId, boolean subscribed) {
        // commit writes synchronously, so the getAll below already sees the new value.
        pushPrefs().edit().putBoolean("sub>" + subscriptionId, subscribed).commit();
        StringBuilder ids = new StringBuilder();
        for (java.util.Map.Entry<String, ?> entry : pushPrefs().getAll().entrySet()) {
            // Only sub> keys whose value is Boolean true count. For example, sub>a=true,
            // sub>b=false and sub>c=true give "a#c#", in the map's iteration order. substring(4)
            // strips the four-character prefix.
            if (entry.getKey().startsWith("sub>") && Boolean.TRUE.equals(entry.getValue())) {
                ids.append(entry.getKey().substring(4)).append('#');
            }
        }
        PushSettings settings = SponApplication.getSettings().pushSettings;
        // Every switched-on id is sent, not just the one that changed, because an update replaces
        // the device's subscriptions. No result is requested.
        PushClient.sendRequest(new PushRequest(PushRequest.RequestType.UPDATE, settings.getRegistrationId(),
                settings.getDeviceId(), ids.toString()), null);
    }

    private static android.content.SharedPreferences pushPrefs() {
        return SponApplication.getInstance().getSharedPreferences("push_prefs", 0);
    }

    /** Loads the tree on the calling thread and hands it to the callback, if it is still there. */
    public void loadSubscriptions(WeakReference<SubscriptionCallback> callback) {
        SubscriptionGroup root = null;
        // Blocks on the network, so it must not run on the main thread.
        String url = UrlUtils.resolveUrl(SponApplication.getInstance().getProperty("application.push.subscriptions"));
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = connection.getInputStream()) {
                root = parseGroup(new JSONObject(new String(ChapterUtilsKt.readAllBytes(in), StandardCharsets.UTF_8)), true);
            } finally {
                connection.disconnect();
            }
            // Only a successfully parsed tree replaces rootGroup. After a failure the previous
            // tree stays, but the callback still gets null.
            rootGroup = root;
        } catch (IOException | JSONException e) {
            Log.e(PushManager.class.getSimpleName(), "loadSubscriptions: " + url, e);
        }
        SubscriptionCallback target = callback.get();
        // The callback is weakly held, so a collected screen gets nothing. It runs on the loading
        // thread, also after a failure; exceptions other than the two caught ones skip it.
        if (target != null) target.onSubscriptionsReceived(root);
    }

    private static SubscriptionGroup parseGroup(JSONObject json, boolean root) throws JSONException {
        // the root's master switch turns push on and off
        SubscriptionGroup group = new SubscriptionGroup(json.getString("name"), root || json.optBoolean("masterSwitch"));
        JSONArray children = json.getJSONArray("children");
        for (int i = 0; i < children.length(); i++) {
            JSONObject child = children.getJSONObject(i);
            // A child with a children key is a group and is parsed recursively. Any other child is
            // a subscription that needs an id and a name, with description falling back to null.
            // optBoolean above treats a missing masterSwitch as false.
            group.add(child.has("children") ? parseGroup(child, false)
                    : new Subscription(child.getString("id"), child.getString("name"), child.optString("description", null)));
        }
        return group;
    }

    /** The node called name under group (depth first), or null. */
    public SubscriptionNode findNode(SubscriptionGroup group, String name) {
        if (group == null) return null;
        // A group's own name is checked before its children, and the search goes depth first in
        // insertion order, so the first match wins. Subscriptions are matched by display name, not
        // by id.
        if (name.equals(group.getName())) return group;
        for (SubscriptionNode node : group.children.values()) {
            if (node instanceof SubscriptionGroup) {
                SubscriptionNode found = findNode((SubscriptionGroup) node, name);
                if (found != null) return found;
            } else if (name.equals(node.getName())) {
                return node;
            }
        }
        return null;
    }

    /** Every subscription of the tree with this id (a tag may stand in several groups). */
    public List<Subscription> getSubscriptionsById(String subscriptionId) {
        List<Subscription> found = new ArrayList<>();
        for (Subscription subscription : collectSubscriptions(null, rootGroup)) {
            // Compares ids across the whole tree, so a tag placed in several groups returns
            // several objects. With no tree loaded the list is empty.
            if (subscription.subscriptionId.equals(subscriptionId)) found.add(subscription);
        }
        return found;
    }

    /** Adds every subscription under group to list (a new one when null). */
    public List<Subscription> collectSubscriptions(List<Subscription> list, SubscriptionGroup group) {
        // Passing the same list down the recursion lets every level append to one result.
        if (list == null) list = new ArrayList<>();
        if (group != null) {
            for (SubscriptionNode node : group.children.values()) {
                if (node instanceof Subscription) {
                    list.add((Subscription) node);
                } else {
                    collectSubscriptions(list, (SubscriptionGroup) node);
                }
            }
        }
        return list;
    }
}
