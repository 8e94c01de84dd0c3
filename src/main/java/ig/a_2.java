/*
 * Two shared Charset constants taken from StandardCharsets; the private constructor prevents
 * instances.
 */
package ig;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** Character sets (kotlin.text.Charsets). */
public final class a_2 {
    /** UTF-8. */
    public static final Charset a = StandardCharsets.UTF_8;
    /** US-ASCII. */
    public static final Charset b = StandardCharsets.US_ASCII;

    private a_2() {
    }
}
