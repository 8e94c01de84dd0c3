/*
 * Serves image files from one folder to whoever resolves this provider's authority, and supports
 * reading only. getType picks a PNG or JPEG MIME type from the URI path suffix. openFile treats
 * the URI path as a file path and opens that file read-only once its canonical form lies inside
 * the android-auto folder of the app's external files directory. Every write or query operation
 * throws UnsupportedOperationException.
 */
package de.tordevo.android.app.spon.audio.auto;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import androidx.annotation.NonNull;

import de.tordevo.android.app.spon.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Objects;

import app.container.AppContainer;

import zf.j_2;

public final class AutoImageContentProvider extends ContentProvider {

  /**
   * Left null until the first getType call, which fills it from a string resource and then reuses
   * it.
   */
  public String authority;

  @Override
  public int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {
    throw new UnsupportedOperationException("Not supported by this provider");
  }

  @Override
  public String getType(@NonNull Uri uri) {
    if (authority == null) authority = AppContainer.getApplication().getString(R.string.auto_images_authority);
    if (authority != null && authority.equals(uri.getAuthority()) && j_2.a(authority, uri.getHost())) {
      // The suffix match is case sensitive, so a path ending in ".PNG" gets a null type.
      if (uri.getPath() != null && uri.getPath().endsWith(".png")) {
        return "image/png";
      } else if (uri.getPath() != null && uri.getPath().endsWith(".jpg")) {
        return "image/jpeg";
      }
    }
    return null;
  }

  @Override
  public Uri insert(@NonNull Uri uri, ContentValues values) {
    throw new UnsupportedOperationException("Not supported by this provider");
  }

  @Override
  public boolean onCreate() {
    return true;
  }

  @Override
  public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
    Log.d("logging_audio_auto", "AutoImageContentProvider::openFile: " + uri);
    Context c = getContext();
    if (c != null) {
      // The URI path is used directly as an absolute file-system path.
      File cacheFile = new File(Objects.requireNonNull(uri.getPath()));
      File externalDir = c.getExternalFilesDir(null);
      // Without external storage there is no folder to check against, so the file is reported as
      // not found.
      if (externalDir == null) {
        throw new FileNotFoundException(uri.getPath());
      }
      String dirPath;
      String filePath;
      try {
        // The trailing separator stops a sibling such as "android-auto2/x.png" from passing the
        // prefix test. Canonical paths resolve ".." first, so ".../android-auto/../x.png" is
        // compared as ".../x.png".
        dirPath = new File(externalDir, "android-auto").getCanonicalPath() + File.separator;
        filePath = cacheFile.getCanonicalPath();
      } catch (IOException e) {
        throw new FileNotFoundException(uri.getPath());
      }
      if (filePath.startsWith(dirPath) && cacheFile.exists()) {
        return ParcelFileDescriptor.open(cacheFile, ParcelFileDescriptor.MODE_READ_ONLY);
      }
      throw new FileNotFoundException(uri.getPath());
    }
    // Without a context the method returns null instead of throwing.
    return null;
  }

  @Override
  public Cursor query(@NonNull Uri uri, String[] projection, String selection,
                      String[] selectionArgs, String sortOrder) {
    throw new UnsupportedOperationException("Not supported by this provider");
  }

  @Override
  public int update(@NonNull Uri uri, ContentValues values, String selection,
                    String[] selectionArgs) {
    throw new UnsupportedOperationException("Not supported by this provider");
  }
}
