/*
 * Callers synchronize on lock before touching listeners; the list itself is a plain ArrayList with
 * no locking of its own.
 */
package background;

import java.util.ArrayList;

/**
 * Listeners told when a unit of work finishes; guarded by lock.
 */
public final class ListenerRegistry {
    public final Object lock = new Object();
    public final ArrayList listeners = new ArrayList();
}
