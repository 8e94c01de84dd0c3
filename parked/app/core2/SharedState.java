package app.core2;

import collections.ArrayQueue;

public final class SharedState {
    /**
     * The single shared instance; its fields are public and mutable.
     */
    public static final SharedState INSTANCE = new SharedState();
    public int bitmask;
    public final ArrayQueue store = new ArrayQueue();
}
