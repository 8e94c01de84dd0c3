// Stand-in for the in-app messaging SDK's installation ID source (the SDK is not available here).
package fiamid;

/**
 * Source of this installation's in-app messaging ID. Subscribers hear the ID once it is known;
 * without the messaging service no ID is ever assigned, so start() delivers nothing.
 */
public final class IdSource {
    /** Who hears the ID. */
    public final IdSubscribers subscribers = new IdSubscribers();

    private String id;

    /** Starts fetching the ID and hands a known ID to the subscribers. */
    public void start() {
        if (id != null) {
            subscribers.deliver(id);
        }
    }
}
