// Stand-in for the data-transport runtime's event store.
package storage;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps events waiting to be sent; events stay in memory here.
 */
public class EventStore {
    public final List<Object> events = new ArrayList<>();
}
