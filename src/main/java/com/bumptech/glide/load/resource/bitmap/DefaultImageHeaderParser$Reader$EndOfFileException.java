/*
 * An IOException with a fixed message, signalling that an image header read reached end of stream
 * before enough bytes arrived.
 */
package com.bumptech.glide.load.resource.bitmap;

import java.io.IOException;

/**
 * End of stream while reading an image header. Same binary name as Glide's nested class, which
 * source code cannot reach; this class takes its place.
 */
public final class DefaultImageHeaderParser$Reader$EndOfFileException extends IOException {
    public DefaultImageHeaderParser$Reader$EndOfFileException() {
        super("Unexpectedly reached end of a file");
    }
}
