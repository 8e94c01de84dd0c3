/*
 * Both methods lock the pool. get lends the first pooled array at least as long as asked, so
 * arrays of 16 and 64 bytes answer get(32) with the 64, and put keeps at most eight arrays.
 */
package com.google.android.gms.internal.ads;

import java.util.ArrayDeque;

/**
 * A pool of byte arrays for reuse by buffered image streams.
 */
public class gg0 {
    private static final int MAX_POOLED = 8;
    private final ArrayDeque<byte[]> pooled = new ArrayDeque<>();

    /**
     * A pooled array of at least size bytes, or a new one.
     */
    public synchronized byte[] get(int size) {
        for (byte[] array : pooled) {
            if (array.length >= size) {
                // Returning right after the removal ends the loop before the deque iterator could
                // notice the change.
                pooled.remove(array);
                return array;
            }
        }
        return new byte[size];
    }

    public synchronized void put(byte[] array) {
        if (pooled.size() < MAX_POOLED) {
            pooled.add(array);
        }
    }
}
