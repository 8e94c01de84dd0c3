/*
 * Uses Android's Base64 with NO_WRAP, so the text carries no line breaks, not even a trailing
 * newline.
 */
package encoding;

import android.util.Base64;

/** Encodes bytes as one line of Base64 text, fit for an ad request's targeting value. */
public final class ByteArrayEncoder {
    private ByteArrayEncoder() {
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
