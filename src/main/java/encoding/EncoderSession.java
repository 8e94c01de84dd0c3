/*
 * Carries the state of one encoding run: where bytes go and which encoders apply. The raw maps are
 * kept as the given references, not copies, so later changes the caller makes to them are seen
 * through these fields.
 */
package encoding;

import codecs.ObjectEncoder;

import java.io.OutputStream;
import java.util.Map;

/**
 * One encoding run: the output stream and the encoders that object and value fields are written
 * with, with a fallback for types that have none.
 */
public class EncoderSession {
    public final OutputStream output;
    public final Map objectEncoders;
    public final Map valueEncoders;
    public final ObjectEncoder fallbackEncoder;

    public EncoderSession(OutputStream output, Map objectEncoders, Map valueEncoders, ObjectEncoder fallbackEncoder) {
        this.output = output;
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
    }
}
