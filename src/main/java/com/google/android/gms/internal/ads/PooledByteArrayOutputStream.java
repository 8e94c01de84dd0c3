/*
 * Exposes Volley's pooling output stream over a BufferPool, so written bytes reuse pooled arrays;
 * it grows by swapping in larger arrays from the same pool.
 */
package com.google.android.gms.internal.ads;

import com.android.volley.toolbox.PoolingByteArrayOutputStream;

import buffers.BufferPool;

/**
 * Collects written bytes in buffers taken from the pool (Volley's pooling output stream), starting
 * with room for initialSize bytes; closing it gives the buffer back to the pool.
 */
public final class PooledByteArrayOutputStream extends PoolingByteArrayOutputStream {
    public PooledByteArrayOutputStream(BufferPool pool, int initialSize) {
        super(pool, initialSize);
    }
}
