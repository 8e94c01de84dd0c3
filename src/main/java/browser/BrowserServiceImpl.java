/*
 * Base for a media browser service: it tracks connected browsers by binder, and subclasses load a
 * parent's children for one connection and its subscription options.
 */
package browser;

import android.os.Bundle;
import android.os.IBinder;

import collection.KeySet;

import java.util.HashMap;

/**
 * Implementation of a media browser service: its connected browsers by binder, and the loading
 * of a parent's children for one subscription.
 */
public abstract class BrowserServiceImpl {
    /**
     * One map per service instance; HashMap has no locking of its own.
     */
    public final Connections connections = new Connections();

    /** Loads the children of parentId for the connection with the given subscription options. */
    public abstract void performLoad(String parentId, ConnectionRecord connection, Bundle options);

    /** Connected browsers by binder; keySet is a snapshot. */
    public static final class Connections extends HashMap<IBinder, ConnectionRecord> {
        @Override
        public KeySet keySet() {
            // Copies the keys into a new array at call time, so the returned set does not change
            // when connections are later added or removed.
            return new KeySet(super.keySet().toArray());
        }
    }
}
