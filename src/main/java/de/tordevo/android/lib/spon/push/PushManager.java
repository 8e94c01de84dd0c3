package de.tordevo.android.lib.spon.push;

import android.util.Log;

import de.tordevo.android.lib.spon.application.SponApplication;
import de.tordevo.android.lib.spon.application.UrlUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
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

    /** Loads the tree on the calling thread and hands it to the callback, if it is still there. */
    public void loadSubscriptions(WeakReference<SubscriptionCallback> callback) {
        SubscriptionGroup root = null;
        String url = UrlUtils.resolveUrl(SponApplication.getInstance().getProperty("application.push.subscriptions"));
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                root = parseGroup(new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8)), true);
            } finally {
                connection.disconnect();
            }
            rootGroup = root;
        } catch (IOException | JSONException e) {
            Log.e(PushManager.class.getSimpleName(), "loadSubscriptions: " + url, e);
        }
        SubscriptionCallback target = callback.get();
        if (target != null) target.onSubscriptionsReceived(root);
    }

    private static SubscriptionGroup parseGroup(JSONObject json, boolean root) throws JSONException {
        // the root's master switch turns push on and off
        SubscriptionGroup group = new SubscriptionGroup(json.getString("name"), root || json.optBoolean("masterSwitch"));
        JSONArray children = json.getJSONArray("children");
        for (int i = 0; i < children.length(); i++) {
            JSONObject child = children.getJSONObject(i);
            group.add(child.has("children") ? parseGroup(child, false)
                    : new Subscription(child.getString("id"), child.getString("name"), child.optString("description", null)));
        }
        return group;
    }

    /** The node called name under group (depth first), or null. */
    public SubscriptionNode findNode(SubscriptionGroup group, String name) {
        if (group == null) return null;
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
            if (subscription.subscriptionId.equals(subscriptionId)) found.add(subscription);
        }
        return found;
    }

    /** Adds every subscription under group to list (a new one when null). */
    public List<Subscription> collectSubscriptions(List<Subscription> list, SubscriptionGroup group) {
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
