/*
 * Buffers an underlying stream so that image decoding can mark, read ahead and reset. Bytes are
 * served from buffer between position and count, and fill refills it. While a mark is in force,
 * fill keeps the bytes since the mark, either shifting them to the front or doubling the buffer up
 * to markLimit, and it drops the mark once more than markLimit bytes lie past it. Reads, skips,
 * mark and reset are synchronized on the stream, and close hands the buffer back to arrayPool.
 */
package bitmaps;

import com.google.android.gms.internal.ads.gg0;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A buffered stream whose buffer grows to keep everything read since mark, up to markLimit, so
 * the stream can be reset and read again.
 */
public class BufferedStream extends FilterInputStream {
    /**
     * Holds the valid bytes at indexes 0 to count; the bytes from markPosition onward are the ones
     * reset can return to.
     */
    public byte[] buffer;
    /**
     * The largest readLimit ever passed to mark; it never shrinks.
     */
    public int markLimit;
    /**
     * Number of valid bytes in buffer.
     */
    private int count;
    /**
     * Index of the next byte to return; it never exceeds count.
     */
    private int position;
    /**
     * -1 when there is no usable mark, otherwise the buffer index that reset goes back to.
     */
    private int markPosition = -1;
    private final gg0 arrayPool;

    public BufferedStream(InputStream in, gg0 arrayPool) {
        super(in);
        this.arrayPool = arrayPool;
        // Starts with a buffer requested at 64 KiB (65536 bytes) from arrayPool; close returns it
        // there.
        this.buffer = arrayPool.get(64 * 1024);
    }

    @Override
    public synchronized int available() throws IOException {
        // Bytes still unread in the buffer plus whatever the underlying stream reports.
        return count - position + in.available();
    }

    /**
     * Fills the buffer, growing it when a mark is still within its limit.
     */
    private int fill() throws IOException {
        // With no mark, or with markLimit bytes already read past it, the buffered bytes are no
        // longer needed: the buffer is refilled from index 0 and the mark is dropped.
        if (markPosition == -1 || position - markPosition >= markLimit) {
            int read = in.read(buffer);
            // On end of stream (read -1) the state is left as it was, so position stays equal to
            // count.
            if (read > 0) {
                markPosition = -1;
                position = 0;
                count = read;
            }
            return read;
        }
        // The mark is at index 0 and the buffer is full but still smaller than markLimit, so it
        // grows to keep every byte since the mark. Example: 65536 bytes, markLimit 200000 gives
        // 131072, then 200000 next time.
        if (markPosition == 0 && markLimit > buffer.length && count == buffer.length) {
            int newLength = Math.min(buffer.length * 2, markLimit);
            byte[] larger = arrayPool.get(newLength);
            System.arraycopy(buffer, 0, larger, 0, buffer.length);
            arrayPool.put(buffer);
            buffer = larger;
        } else if (markPosition > 0) {
            // The mark lies inside the buffer: the bytes from the mark onward move to the front,
            // freeing room behind them. Example: with 65536 bytes and the mark at 60000, 5536
            // bytes move and up to 60000 new bytes can be read.
            System.arraycopy(buffer, markPosition, buffer, 0, buffer.length - markPosition);
        }
        // After growing or shifting, the mark sits at index 0 and position moves back by the same
        // amount, keeping the distance between them.
        position -= markPosition;
        count = position;
        markPosition = 0;
        int read = in.read(buffer, position, buffer.length - position);
        // On end of stream count stays at position, so the caller sees no new bytes.
        count = read <= 0 ? position : position + read;
        return read;
    }

    @Override
    public synchronized void mark(int readLimit) {
        // Taking the maximum means mark(100) followed by mark(50) still allows 100 bytes before
        // the mark is dropped.
        markLimit = Math.max(markLimit, readLimit);
        markPosition = position;
    }

    @Override
    public boolean markSupported() {
        return true;
    }

    @Override
    public synchronized int read() throws IOException {
        // Refills only once the buffer is used up; -1 from fill means end of stream.
        if (position >= count && fill() == -1) {
            return -1;
        }
        // Masking gives a value from 0 to 255, so a 0xFF byte is not confused with the
        // end-of-stream -1.
        return buffer[position++] & 0xFF;
    }

    @Override
    public synchronized int read(byte[] target, int offset, int length) throws IOException {
        // A zero-length request returns 0 without touching the stream, even at end of stream.
        if (length == 0) {
            return 0;
        }
        int copied = 0;
        // Keeps filling until length bytes are copied, so one call may read the underlying stream
        // several times; a shorter count means the stream ended.
        while (copied < length) {
            if (position >= count && fill() <= 0) {
                // Returns what was copied so far, or -1 if nothing was copied before the end.
                return copied == 0 ? -1 : copied;
            }
            int chunk = Math.min(count - position, length - copied);
            System.arraycopy(buffer, position, target, offset + copied, chunk);
            position += chunk;
            copied += chunk;
        }
        return copied;
    }

    /**
     * Goes back to the mark; without a mark it only fails.
     */
    @Override
    public synchronized void reset() {
        // The mark is dropped when fill refills past markLimit. Example: mark(10) at 0, then
        // reading 70000 bytes through a 65536-byte buffer makes reset throw, while reading 20
        // bytes still allows it.
        if (markPosition == -1) {
            throw new IllegalStateException("Mark has been invalidated, pos: " + position + " markLimit: " + markLimit);
        }
        // Only position moves back; the bytes since the mark are still in the buffer.
        position = markPosition;
    }

    @Override
    public synchronized long skip(long byteCount) throws IOException {
        if (byteCount <= 0) {
            return 0;
        }
        // The whole skip fits in the buffered bytes, so only position moves.
        if (count - position >= byteCount) {
            position += (int) byteCount;
            return byteCount;
        }
        long skipped = count - position;
        position = count;
        // With a usable mark and a request within markLimit, the skipped bytes are read into the
        // buffer so the mark survives. Example: 100 buffered and 300 requested skips 100 and then
        // up to 200 after one fill.
        if (markPosition != -1 && byteCount <= markLimit) {
            if (fill() == -1) {
                return skipped;
            }
            int more = (int) Math.min(count - position, byteCount - skipped);
            position += more;
            return skipped + more;
        }
        // Otherwise the rest is skipped on the underlying stream directly, and those bytes never
        // enter the buffer.
        return skipped + in.skip(byteCount - skipped);
    }

    @Override
    public void close() throws IOException {
        // The buffer goes back to arrayPool only once; afterwards it is null, so a second close
        // does not return it twice.
        if (buffer != null) {
            arrayPool.put(buffer);
            buffer = null;
        }
        in.close();
    }
}
