/*
 * Reuses byte arrays through Volley's pool instead of allocating per read; acquire and release
 * only rename getBuf and returnBuf.
 */
package buffers;

import com.android.volley.toolbox.ByteArrayPool;

/**
 * A pool of reusable byte buffers (Volley's {@link ByteArrayPool}), so that reading streams does
 * not allocate a new buffer each time.
 */
public class BufferPool extends ByteArrayPool {

    /** A pool that keeps at most sizeLimit bytes of returned buffers. */
    public BufferPool(int sizeLimit) {
        super(sizeLimit);
    }

    /** A buffer of at least the given length, from the pool when one fits. */
    public byte[] acquire(int length) {
        // The buffer may be longer than length, so callers read up to length, not buffer.length.
        return getBuf(length);
    }

    /** Gives the buffer back to the pool; null is ignored. */
    public void release(byte[] buffer) {
        returnBuf(buffer);
    }
}
