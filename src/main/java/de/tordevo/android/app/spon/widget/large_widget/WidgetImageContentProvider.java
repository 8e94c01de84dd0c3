/*
 * Serves cached image files read-only to other apps through openFile, while insert, query, update
 * and delete all throw. The URI path of a request is joined to the cache directory from
 * BraleTorFactory, and both paths are canonicalized. The file is opened only if its canonical path
 * lies under the directory's.
 */
package de.tordevo.android.app.spon.widget.large_widget;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URI;

import braletor.BraleTorFactory;

/**
 * Read-only {@link ContentProvider} that serves widget image files from the
 * directory given by {@link BraleTorFactory#getCacheDirPath()}.
 */
public class WidgetImageContentProvider extends ContentProvider {

    private static final String TAG = "WidgetImageContentProvider";

    @Override
    public boolean onCreate() {
        // Nothing needs setting up here, because openFile looks up the cache directory on every
        // call, so returning true just marks the provider as ready.
        return (true);
    }

    /**
     * Only openFile is served, with the type of its files; every other provider operation throws.
     * The stored images are JPEG files, and a home screen's image decoder asks for the type before
     * it opens one.
     */
    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues contentValues) {
        throw new UnsupportedOperationException("Not supported by this provider");
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        throw new UnsupportedOperationException("Not supported by this provider");
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues contentValues, @Nullable String selection, @Nullable String[] selectionArgs) {
        throw new UnsupportedOperationException("Not supported by this provider");
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        throw new UnsupportedOperationException("Not supported by this provider");
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String modes) throws FileNotFoundException {
        Log.d(TAG, "URI: " + uri.toString());
        Log.d(TAG, "Path: " + uri.getPath());
        File baseDir = new File(URI.create("file://" + BraleTorFactory.getCacheDirPath() + "/"));
        File f = new File(URI.create("file://" + BraleTorFactory.getCacheDirPath() + uri.getPath()));
        String basePath;
        String filePath;
        try {
            basePath = baseDir.getCanonicalPath();
            filePath = f.getCanonicalPath();
        } catch (IOException e) {
            // Canonicalizing can fail with IOException, which openFile cannot declare, so it is
            // rethrown as FileNotFoundException and the caller sees a missing file.
            throw new FileNotFoundException(e.getMessage());
        }
        // Appending the separator makes the prefix test match whole directory names: with base
        // /data/cache, /data/cache2/a.jpg would pass a bare startsWith but fails against
        // /data/cache/.
        String basePrefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        // Canonical paths resolve .. segments and links, so a URI path of /../other/a.jpg ends
        // outside the base prefix and is refused here.
        if (!filePath.startsWith(basePrefix)) {
            throw new FileNotFoundException("File not found: " + uri.getPath());
        }
        // The requested modes string is ignored, and the file is always opened read-only.
        return (ParcelFileDescriptor.open(f,
                ParcelFileDescriptor.MODE_READ_ONLY));
    }
}
