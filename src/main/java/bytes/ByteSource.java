package bytes;

import java.io.IOException;

/**
 * Sequential byte reader used when parsing image headers.
 */
public interface ByteSource {
    /** Skips up to byteCount bytes and returns how many were skipped. */
    long skip(long byteCount);

    /** Reads one byte as 0..255; throws EOF at end of stream. */
    short readByte() throws IOException;

    /** Reads two bytes big-endian as 0..65535. */
    int readUnsignedShort() throws IOException;

    /** Reads up to length bytes into buffer and returns how many arrived. */
    int readFully(int length, byte[] buffer) throws IOException;
}
