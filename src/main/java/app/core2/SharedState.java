/*
 * Singleton exposing a mutable int bit mask and a deque through INSTANCE.
 */
package app.core2;

import kotlin.collections.ArrayDeque;

public final class SharedState {
    public static final SharedState INSTANCE = new SharedState();
    public int bitmask;
    public final ArrayDeque store = new ArrayDeque();
}
