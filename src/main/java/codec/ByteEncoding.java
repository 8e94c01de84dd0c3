/*
 * Wraps a java.util.Base64 encoder; the private constructor makes STANDARD the only instance, and
 * encode returns the whole array as one line with no line breaks.
 */
package codec;

import java.util.Base64;

/**
 * Encodes bytes as text. STANDARD is Base64 with padding.
 */
public final class ByteEncoding {
    public static final ByteEncoding STANDARD = new ByteEncoding(Base64.getEncoder());

    private final Base64.Encoder encoder;

    private ByteEncoding(Base64.Encoder encoder) {
        this.encoder = encoder;
    }

    public String encode(byte[] bytes) {
        return encoder.encodeToString(bytes);
    }
}
