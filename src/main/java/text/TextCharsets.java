/*
 * Holds one shared UTF-8 constant; no instances are made.
 */
package text;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** The charset strings are turned into bytes with. */
public final class TextCharsets {
    /** UTF-8. */
    public static final Charset DEFAULT_CHARSET = StandardCharsets.UTF_8;

    private TextCharsets() {
    }
}
