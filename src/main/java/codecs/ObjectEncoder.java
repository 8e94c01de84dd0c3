package codecs;

import encoding.EncoderSession;

/**
 * Writes an object's fields into an EncoderSession.
 */
public interface ObjectEncoder<T> extends Encoder<T, EncoderSession> {
}
