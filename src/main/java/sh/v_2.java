/*
 * Wraps a path string as a value whose equality, hash and text form are those of the string
 * itself, and z gives the running platform's separator, such as / on Unix-like systems.
 */
package sh;

import java.io.File;

/**
 * A file system path.
 */
public final class v_2 {
    /** The platform's directory separator. */
    public static final String z = File.separator;

    public final String path;

    public v_2(String path) {
        // A null path is stored as is, and equals or hashCode on such an instance then throw
        // NullPointerException.
        this.path = path;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof v_2 && path.equals(((v_2) other).path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }

    @Override
    public String toString() {
        return path;
    }
}
