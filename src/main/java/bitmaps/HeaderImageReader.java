/*
 * Describes the image source that the decoder works with: header orientation, parser matching,
 * image type, decoding and stopBufferGrowth, which BitmapDecoder calls once decoding ends.
 */
package bitmaps;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.IOException;

/**
 * Reads an image source: its header values and type through the header parsers, and the decoded
 * bitmap.
 */
public interface HeaderImageReader {

    /**
     * The orientation value from the image header, or -1 when unknown.
     */
    int getHeaderValue();

    /**
     * Decodes the whole image with the options the caller supplies.
     */
    Bitmap decodeBitmap(BitmapFactory.Options options);

    /**
     * Whether any header parser recognises the image; fails when the stream ends too early.
     */
    boolean matchesAnyParser() throws IOException;

    /**
     * Stops the underlying buffer from growing any further.
     */
    void stopBufferGrowth();

    ImageHeaderParser.ImageType getImageType();
}
