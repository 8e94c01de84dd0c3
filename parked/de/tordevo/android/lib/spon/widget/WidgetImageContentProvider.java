/*
 * Hands widgets read-only file descriptors for image files under the image storage root, mapping a
 * content URI's path onto that directory. Each request is resolved to a file and checked against
 * the root's canonical path before it is opened; every other provider operation throws
 * UnsupportedOperationException.
 */
package de.tordevo.android.lib.spon.widget;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URI;

/**
 * Serves image files below the image storage root to widgets as read-only file descriptors.
 */
public class WidgetImageContentProvider extends ContentProvider {

    private static final String logTag = WidgetImageContentProvider.class.getSimpleName();

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // The URI path is appended directly to the storage root, so a path of "/a/b.jpg" opens
        // "<root>/a/b.jpg"; the requested mode is ignored and the file is always opened read-only.
        URI fileUri = URI.create("file://" + ImageStorage.getStorageRoot() + uri.getPath());
        File file = new File(fileUri);
        if (!isBelowStorageRoot(file)) {
            throw new FileNotFoundException(uri.toString());
        }
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    private static boolean isBelowStorageRoot(File file) {
        try {
            // Canonical paths resolve ".." segments and symbolic links. With root "/data/img", a
            // request for "/../secret" becomes "/data/secret", which lacks the prefix and is
            // refused.
            String rootPath = new File(String.valueOf(ImageStorage.getStorageRoot())).getCanonicalPath();
            String filePath = file.getCanonicalPath();
            // The trailing separator stops a sibling such as "/data/img2/x" from matching the root
            // "/data/img", and it also means the root directory itself never counts as below the
            // root.
            String prefix = rootPath.endsWith(File.separator) ? rootPath : rootPath + File.separator;
            return filePath.startsWith(prefix);
        } catch (IOException e) {
            // A path that cannot be resolved is treated as outside the root, so openFile reports
            // FileNotFoundException.
            return false;
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not supported by this provider");
    }

    @Override
    public String getType(Uri uri) {
        throw new UnsupportedOperationException("Not supported by this provider");
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("Not supported by this provider");
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        throw new UnsupportedOperationException("Not supported by this provider");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not supported by this provider");
    }

}
