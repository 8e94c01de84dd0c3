// Stand-in for the in-app messaging SDK's subscriber list (the SDK is not available here).
package fiamid;

import java.util.ArrayList;
import java.util.List;

import fiam.FiamListener;

/** The listeners that hear the in-app messaging ID. */
public final class IdSubscribers {
    private final List<FiamListener> listeners = new ArrayList<>();

    /** Adds a listener. */
    public synchronized void addSubscriber(FiamListener listener) {
        listeners.add(listener);
    }

    /** Hands the ID to every listener. */
    synchronized void deliver(String id) {
        for (FiamListener listener : listeners) {
            listener.onId(id);
        }
    }
}
