/*
 * Keeps registered listeners by origin in a concurrent map shared across threads.
 */
package y8;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Connects analytics with the listeners registered per origin; b maps origin to listener.
 */
public class e_2 {
    public final ConcurrentHashMap b = new ConcurrentHashMap();
}
