/*
 * Immutable name and version pair whose equality, hash and text all use both fields. The version
 * must not be null.
 */
package app.holder;

import text.StringConcat;

import util.Failures;

public final class LibraryVersion {
    public final String libraryName;
    public final String version;
    public LibraryVersion(String libraryName, String version) {
        this.libraryName = libraryName;
        if (version != null) {
            this.version = version;
            return;
        }
        // If Failures.raise returns, throw null still ends construction with a
        // NullPointerException, so no instance holds a null version.
        Failures.raise("Null version");
        throw null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        boolean result = false;
        if (obj instanceof LibraryVersion) {
            LibraryVersion other = (LibraryVersion) obj;
            if (this.libraryName.equals(other.libraryName) && this.version.equals(other.version)) {
                result = true;
            }
            return result;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Mixes the name hash with 1000003 and then combines the version hash, so pairs that are
        // equal under equals hash alike.
        return ((this.libraryName.hashCode() ^ 1000003)
                * 1000003) ^ this.version.hashCode();
    }

    @Override
    public final String toString() {
        String name = this.libraryName;
        String versionText = this.version;
        StringBuilder sb = new StringBuilder("LibraryVersion{libraryName=");
        sb.append(name);
        sb.append(", version=");
        return StringConcat.finish(sb, versionText, "}");
    }
}
