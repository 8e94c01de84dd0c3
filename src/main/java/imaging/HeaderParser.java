package imaging;

import com.bumptech.glide.load.ImageHeaderParser;
import com.google.android.gms.internal.ads.gg0;

import java.io.InputStream;

/**
 * Reads facts about an image from the first bytes of its stream.
 */
public interface HeaderParser {

    /**
     * Whether the stream holds an image this parser understands.
     */
    boolean matches(InputStream stream, gg0 arrayPool);

    /**
     * The image type, or UNKNOWN.
     */
    ImageHeaderParser.ImageType getType(InputStream stream);

    /**
     * The orientation from the image header, or -1 when unknown.
     */
    int getOrientation(InputStream stream, gg0 arrayPool);
}
