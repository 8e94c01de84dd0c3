/*
 * Generic write step; implementations may fail with IOException while writing.
 */
package codecs;

import java.io.IOException;

/**
 * Writes a value into an encoding context.
 */
public interface Encoder<T, C> {

    void encode(T value, C context) throws IOException;
}
