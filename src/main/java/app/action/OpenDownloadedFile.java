/*
 * Value holder for a downloaded file's Uri, with equals, hashCode and toString all derived from
 * that Uri; a null uri makes hashCode throw, and equals throw against any other object.
 */
package app.action;

import android.net.Uri;

public final class OpenDownloadedFile {
    public final Uri uri;

    public OpenDownloadedFile(Uri uri) {
        this.uri = uri;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            return other instanceof OpenDownloadedFile && this.uri.equals(((OpenDownloadedFile)other).uri);
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        return this.uri.hashCode();
    }

    @Override
    public final String toString() {
        return "OpenDownloadedFile(uri=" + this.uri + ")";
    }
}
