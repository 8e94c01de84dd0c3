/*
 * Runs a list of image header parsers over one buffered stream and returns the first definite
 * orientation or image type. The stream is marked once and rewound after every parser, so each
 * parser reads from the same starting point. Once a method returns, the stream is back at the
 * mark.
 */
package parsers;

import bitmaps.BufferedStream;

import com.bumptech.glide.load.ImageHeaderParser;
import com.google.android.gms.internal.ads.gg0;

import imaging.HeaderParser;

import java.util.List;

/**
 * Asks header parsers in turn, rewinding the stream after each, and keeps the first answer.
 */
public final class HeaderParsers {
    /** How far a parser may read ahead. */
    private static final int MARK_READ_LIMIT = 5 * 1024 * 1024;

    private HeaderParsers() {
    }

    /**
     * The first known orientation, or -1.
     */
    public static int readValue(List parsers, BufferedStream stream, gg0 arrayPool) {
        // One mark covers all the parsers; its read limit is 5 * 1024 * 1024 = 5,242,880 bytes.
        stream.mark(MARK_READ_LIMIT);
        for (Object entry : parsers) {
            int orientation;
            try {
                orientation = ((HeaderParser) entry).getOrientation(stream, arrayPool);
            } finally {
                // In finally, so the stream is rewound even when a parser throws. The exception
                // still propagates, and the remaining parsers are not asked.
                stream.reset();
            }
            // -1 means this parser could not tell, so the next one is asked; with an empty list
            // the result is -1.
            if (orientation != -1) {
                return orientation;
            }
        }
        return -1;
    }

    /**
     * The first known image type, or UNKNOWN.
     */
    public static ImageHeaderParser.ImageType readImageType(List parsers, BufferedStream stream, gg0 arrayPool) {
        // Same mark-and-rewind scheme as readValue, ending in UNKNOWN when no parser knows the
        // type.
        stream.mark(MARK_READ_LIMIT);
        for (Object entry : parsers) {
            ImageHeaderParser.ImageType type;
            try {
                type = ((HeaderParser) entry).getType(stream);
            } finally {
                stream.reset();
            }
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }
}
