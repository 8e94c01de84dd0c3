/*
 * Appends bytes to an in-memory stream and counts them in z; reading drains everything as UTF-8
 * and resets both.
 */
package sh;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * A growable byte buffer; z is the number of bytes it holds.
 */
public final class g_2 {
    private ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    public long z;

    /** Appends text as UTF-8. */
    public g_2 Z(String text) {
        byte[] encoded = text.getBytes(StandardCharsets.UTF_8);
        bytes.write(encoded, 0, encoded.length);
        // z counts bytes, not characters: appending "é" adds 2.
        z += encoded.length;
        return this;
    }

    /** Appends length bytes of source from offset. */
    public g_2 write(byte[] source, int offset, int length) {
        // A bad offset or length throws IndexOutOfBoundsException before z changes.
        bytes.write(source, offset, length);
        z += length;
        return this;
    }

    /** Removes and returns all bytes as UTF-8 text. */
    public String readUtf8() {
        String text = new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        // A fresh stream and z of 0 make the next read start empty.
        bytes = new ByteArrayOutputStream();
        z = 0;
        return text;
    }
}
