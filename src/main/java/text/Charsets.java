/*
 * Holds one shared UTF-8 constant; the private constructor prevents instances.
 */
package text;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** The charset text files and web data are read with. */
public final class Charsets {
    /** UTF-8. */
    public static final Charset DEFAULT = StandardCharsets.UTF_8;

    private Charsets() {
    }
}
