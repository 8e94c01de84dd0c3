/*
 * Static helper with a private constructor: it decodes a bitmap from the stream and then always
 * tells the reader to stop its buffer growing.
 */
package bitmaps;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes a bitmap from a rewindable image stream.
 */
public final class BitmapDecoder {

    private BitmapDecoder() {
    }

    /**
     * Decodes with the options; afterwards the reader's buffer is kept from growing further.
     */
    public static Bitmap decode(BufferedStream stream, BitmapFactory.Options options, HeaderImageReader reader) {
        try {
            // No padding rectangle is requested; BitmapFactory returns null when the stream cannot
            // be decoded.
            return BitmapFactory.decodeStream(stream, null, options);
        } finally {
            // In finally, so growth stops whether decoding succeeds, returns null or throws.
            reader.stopBufferGrowth();
        }
    }
}
