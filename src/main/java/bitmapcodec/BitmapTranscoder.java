package bitmapcodec;

import transcode.Transcoder;

/**
 * The transcoder for bitmaps.
 */
public interface BitmapTranscoder extends Transcoder {
}
