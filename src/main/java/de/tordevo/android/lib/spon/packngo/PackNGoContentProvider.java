/*
 * Content provider that serves files from the offline storage directory, read-only, through
 * openFile. The URI path is appended to that directory, and the result must resolve to a canonical
 * path inside the directory or FileNotFoundException is thrown. Every other provider operation
 * throws UnsupportedOperationException.
 */
package de.tordevo.android.lib.spon.packngo;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URI;

public class PackNGoContentProvider extends ContentProvider{
    private static final String TAG = PackNGoContentProvider.class.getSimpleName();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        StringBuilder sb = new StringBuilder();
        sb.append("URI: ").append(uri.toString());
        sb.append("Path: ").append(uri.getPath());

        URI fileUri = new File(OfflineStorage.getOfflineDirectory() + uri.getPath()).toURI();

        File file = new File(fileUri);
        // Canonical paths remove .. segments and follow links, so a path such as /../x that leaves
        // the directory is reported as not found.
        if (!isInsideRoot(new File(OfflineStorage.getOfflineDirectory()), file)) {
            throw new FileNotFoundException("File not found: " + uri.getPath());
        }

        // The requested mode is ignored; the descriptor is always read-only.
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    private static boolean isInsideRoot(File root, File file) {
        try {
            String rootPath = root.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            // The separator is appended so that a sibling such as /d/off2/x does not pass as being
            // inside /d/off.
            String prefix = rootPath.endsWith(File.separator) ? rootPath : rootPath + File.separator;
            return filePath.equals(rootPath) || filePath.startsWith(prefix);
        } catch (IOException e) {
            // If either path cannot be canonicalized, the file counts as outside, so openFile
            // reports it as not found.
            return false;
        }
    }

    @Override
    public int delete(final Uri arg0, final String arg1, final String[] arg2) {
        throw new UnsupportedOperationException("Not supported by this provider");
    }

    @Override
    public String getType(final Uri arg0) {
        throw new UnsupportedOperationException("Not supported by this provider");
    }

    @Override
    public Uri insert(final Uri arg0, final ContentValues arg1) {
        throw new UnsupportedOperationException("Not supported by this provider");
    }

    @Override
    public Cursor query(final Uri arg0, final String[] arg1, final String arg2,
                        final String[] arg3, final String arg4) {
        throw new UnsupportedOperationException("Not supported by this provider");
    }

    @Override
    public int update(final Uri uri, final ContentValues values,
                      final String selection, final String[] selectionArgs) {
        throw new UnsupportedOperationException("Not supported by this provider");
    }

}
