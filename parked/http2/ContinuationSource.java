/*
 * Streams the payload of a header block that may continue across several frames, hiding the frame
 * headers from the caller. Each read serves bytes from the current frame. When that frame is used
 * up, it skips the frame's padding and returns -1 if flag bit 4 was set on the last header.
 * Otherwise it reads the next frame header, which must be type 9 on the same stream. The fields
 * must hold the first frame's state before the first read, because a zero bytesLeft with flag bit
 * 4 clear makes read fetch a new header at once.
 */
package http2;

import java.util.logging.Level;

import bytestream.DataBuffer;
import bytestream.DataSource;
import bytestream.SourceReader;
import bytestream.TimeoutPolicy;

/**
 * Reads the payload of a header block that spans CONTINUATION frames.
 */
public final class ContinuationSource implements DataSource {

    /**
     * Underlying frame stream; the frame headers and payload bytes are both read from it.
     */
    public final SourceReader source;
    /**
     * Length of the most recently read frame; bytesLeft counts down from this value.
     */
    public int length;
    /**
     * Flags byte.
     */
    public byte flags;
    /**
     * Stream the frames belong to.
     */
    public int streamId;
    /**
     * Bytes left to read in the current frame.
     */
    public int bytesLeft;
    /**
     * Padding bytes to skip before the next frame.
     */
    public short padding;

    /**
     * Instantiates a new Continuation source.
     *
     * @param source the source the frames are read from
     */
    public ContinuationSource(SourceReader source) {
        this.source = source;
    }

    @Override
    public final long read(long byteCount, DataBuffer sink) {
        long read;
        while(true) {
            if (bytesLeft == 0) {
                source.skip((long) padding);
                padding = 0;
                if ((flags & 4) != 0) {
                    return -1L;
                }
                // Kept before the new header is parsed, so the new frame's stream id can be
                // checked against it.
                int previousStreamId = streamId;
                SourceReader x = source;
                int readLength = FrameReader.readMedium(x);
                length = readLength;
                bytesLeft = readLength;
                byte readType = (byte) (source.readByte() & 0xFF);
                flags = (byte) (source.readByte() & 0xff);

                if (FrameReader.logger.isLoggable(Level.FINE)) {
                    FrameReader.logger.fine(
                            FrameLogger.formatHeader(true, streamId, length,
                                    readType, flags));
                }
                // The mask clears the reserved top bit, so the id is compared as a 31-bit value.
                streamId = source.readInt() & 0x7fffffff;
                if (readType != 9) {
                    FrameReader.protocolError("%s != TYPE_CONTINUATION", new Object[]{
                            Byte.valueOf(readType)});
                    throw null;
                } else if (streamId != previousStreamId) {
                    FrameReader.protocolError("TYPE_CONTINUATION streamId changed");
                    throw null;
                }
            } else {
                break;
            }
        }
        // Capping at bytesLeft keeps the read from running into the next frame header; for
        // example, byteCount 8192 with 100 bytes left reads at most 100.
        read = source.read(Math.min(byteCount, (long) bytesLeft), sink);
        if (read == -1L) {
            return -1L;
        } else {
            bytesLeft = (int) ((long) bytesLeft - read);
            return read;
        }
    }

    @Override
    public final TimeoutPolicy timeout() {
        return source.upstream.timeout();
    }

    /**
     * Does nothing, so closing this source leaves the underlying reader open.
     */
    @Override
    public final void close() {
    }
}
