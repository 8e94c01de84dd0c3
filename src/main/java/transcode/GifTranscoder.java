package transcode;

/**
 * The transcoder for animated drawables.
 */
public interface GifTranscoder extends Transcoder {
}
