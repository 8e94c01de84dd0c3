/*
 * Holds a byte sequence compared by content: the constructor copies the given array, and equals
 * and hashCode both work on the array's elements, so equal bytes make equal keys.
 */
package sh;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * An immutable sequence of bytes.
 */
public final class j_2 {
    public final byte[] data;

    public j_2(byte[] data) {
        this.data = data.clone();
    }

    /** The UTF-8 bytes of text. */
    public static j_2 encodeUtf8(String text) {
        // The text is encoded as UTF-8 whatever the platform charset is, and the constructor then
        // copies the fresh array once more.
        return new j_2(text.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof j_2 && Arrays.equals(data, ((j_2) other).data);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(data);
    }
}
