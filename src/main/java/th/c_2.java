/*
 * Parses buffered UTF-8 text into a v_2 path, optionally normalised through java.io.File and
 * java.nio.
 */
package th;

import java.io.File;

import sh.g_2;
import sh.j_2;
import sh.v_2;

/**
 * Path parsing.
 */
public final class c_2 {
    /** The "/" separator. */
    public static final j_2 a = j_2.encodeUtf8("/");

    private c_2() {
    }

    /**
     * Reads the buffer's text as a path. With normalize, "." segments, repeated separators and
     * ".." segments (where a parent exists) are resolved.
     */
    public static v_2 d(g_2 buffer, boolean normalize) {
        // The whole remaining buffer is read as one path string.
        String text = buffer.readUtf8();
        if (!normalize) {
            return new v_2(text);
        }
        // File collapses repeated separators and Path.normalize removes "." and resolvable ".."
        // segments: "a//b/./c/../d" gives "a/b/d". A leading "..", as in "../a", is kept.
        return new v_2(new File(text).toPath().normalize().toString());
    }
}
