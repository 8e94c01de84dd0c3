/*
 * Immutable description of one push API call. The type's action becomes the last part of the
 * request path, and getSubscriptionIds turns the '#'-joined string into the tag list that is sent.
 */
package de.tordevo.android.lib.spon.push.gcm;

import java.util.ArrayList;
import java.util.List;

/**
 * A request to the push API about this device (its registration id): register its subscriptions,
 * replace them by an update, or unregister it. The subscriptions are the ids joined with '#'.
 */
public class PushRequest {
    public enum RequestType {
        REGISTER("reg"), UNREGISTER("ureg"), UPDATE("set");

        /** The push API's action. */
        public final String action;

        RequestType(String action) {
            this.action = action;
        }
    }

    public final RequestType type;
    public final String registrationId;
    public final String deviceId;
    public final String subscriptions;

    public PushRequest(RequestType type, String registrationId, String deviceId, String subscriptions) {
        this.type = type;
        this.registrationId = registrationId;
        this.deviceId = deviceId;
        this.subscriptions = subscriptions;
    }

    public List<String> getSubscriptionIds() {
        List<String> ids = new ArrayList<>();
        for (String id : subscriptions.split("#")) {
            // Empty parts are dropped, so "a#c#" gives [a, c] and an empty string gives an empty
            // list.
            if (!id.isEmpty()) ids.add(id);
        }
        return ids;
    }
}
