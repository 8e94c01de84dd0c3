/*
 * Per-connection state of a media browser; subscriptions is a plain HashMap keyed by parent id,
 * holding raw lists.
 */
package browser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One connected media browser: for each parent id, the list of its subscriptions (pairs of
 * callback binder and options bundle).
 */
public class ConnectionRecord {
    public final Map<String, List> subscriptions = new HashMap<>();
}
