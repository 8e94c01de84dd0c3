/*
 * Queues bytes first in, first out: writes append to a ByteArrayOutputStream and reads take bytes
 * from readPosition onward, while size counts the bytes written but not yet read.
 */
package stream;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * A growable byte buffer that is written to at the end and read from the front.
 */
public final class DataBuffer {
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    /**
     * Offset of the first unread byte; bytes that have been read stay in the stream, so this
     * offset only grows.
     */
    private int readPosition;
    /** Number of unread bytes. */
    public long size;

    /** Appends the low 8 bits of value. */
    public DataBuffer writeByte(int value) {
        bytes.write(value);
        size++;
        return this;
    }

    /** Appends text as UTF-8. */
    public DataBuffer writeUtf8(String text) {
        byte[] encoded = text.getBytes(StandardCharsets.UTF_8);
        bytes.write(encoded, 0, encoded.length);
        size += encoded.length;
        return this;
    }

    /** Removes and returns the next byteCount bytes. */
    public byte[] readByteArray(long byteCount) {
        // Asking for more bytes than are unread fails before anything moves, so size and
        // readPosition stay consistent with each other.
        if (byteCount > size) {
            throw new IllegalArgumentException("byteCount " + byteCount + " > size " + size);
        }
        // Each read copies the whole stream and then slices from readPosition; for example, after
        // writing "abc" and reading 1 byte, a read of 2 copies all 3 bytes and returns "bc".
        byte[] all = bytes.toByteArray();
        byte[] result = Arrays.copyOfRange(all, readPosition, readPosition + (int) byteCount);
        readPosition += (int) byteCount;
        size -= byteCount;
        return result;
    }
}
